/*
 * Handles the check button of a contact row. It toggles the item through the adapter, then reports
 * ADD_CODE if the item is now selected (checkState 0) or REMOVE_CODE otherwise. REMOVE_CODE is
 * also sent when the budget refused the toggle.
 */
package com.quadalor.adapter;

import android.view.View;

import com.quadalor.activity.recommend.KcContactsSelectActivity;
import com.quadalor.item.KcContactItem;

class FavoriteButtonListener implements View.OnClickListener {
	final ContactsAdapter adapter;
	private final int position;
	private final KcContactItem item;

	FavoriteButtonListener(ContactsAdapter anAdapter, int aPosition, KcContactItem aItem) {
		adapter = anAdapter;
		position = aPosition;
		item = aItem;
	}

    @Override
    public void onClick(View view) {
		adapter.toggleItem(position, item);
		if(item.checkState == 0) {
			adapter.sendItemMessage(item, KcContactsSelectActivity.ADD_CODE);
		} else {
			adapter.sendItemMessage(item, KcContactsSelectActivity.REMOVE_CODE);
		}
	}
}
