package com.quadalor.adapter;

import android.view.View;

import com.quadalor.activity.recommend.KcContactsSelectActivity;
import com.quadalor.item.KcContactItem;

class FavoriteClickListener implements View.OnClickListener {   
	final ContactsAdapter adapter;
	private final KcContactItem item;
	private final int position;

	FavoriteClickListener(ContactsAdapter anAdapter, KcContactItem aItem, int aPosition) {
		adapter = anAdapter;
		item = aItem;
		position = aPosition;
	}

    /**
     * Type -10 rows only create or add a contact. Other rows toggle first and then report the
     * resulting state: ADD_CODE if checked, REMOVE_CODE otherwise. The state is unchanged when the
     * limit has been reached.
     */
    @Override
    public void onClick(View view) {
		if (item.type == -10) {
			adapter.callOrAddContact(item);
		} else {
			adapter.toggleItem(position, item);
			if(item.checkState == 0) {
				adapter.sendItemMessage(item, KcContactsSelectActivity.ADD_CODE);
			} else {
				adapter.sendItemMessage(item, KcContactsSelectActivity.REMOVE_CODE);
			}
		}
	}
}
