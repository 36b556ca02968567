/*
 * Opens the contact selection screen in batch-collection mode when the add-favorite row is
 * clicked. It starts the screen from the adapter's context with BATCHCOLLECTION set to true.
 */
package com.quadalor.adapter;

import android.content.Intent;
import android.view.View;

import com.quadalor.activity.recommend.KcContactsSelectActivity;

class AddFavoriteListener implements View.OnClickListener {
	final ContactsAdapter adapter;

	AddFavoriteListener(ContactsAdapter anAdapter) {
		adapter = anAdapter;
	}

    @Override
    public void onClick(View view) {		
		Intent intent = new Intent();
		intent.setClass(adapter.context, KcContactsSelectActivity.class);
		intent.putExtra("BATCHCOLLECTION", true);
		adapter.context.startActivity(intent);
	}
}
