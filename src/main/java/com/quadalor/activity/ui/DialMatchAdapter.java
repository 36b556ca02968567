/*
 * Adapter whose getFilter returns a new DialMatchFilter on each call. Its rows are
 * AppConfig.contactList, which that filter clears and refills before calling notifyDataSetChanged.
 */
package com.quadalor.activity.ui;

import android.widget.Filter;

import com.quadalor.adapter.ContactsAdapter;
import com.quadalor.util.AppConfig;

/**
 * The dial tab's match list: contact rows over AppConfig.contactList, filtered by T9.
 */
class DialMatchAdapter extends ContactsAdapter {
	final KcDialActivity activity;

	DialMatchAdapter(KcDialActivity activity) {
		super(activity);
		this.activity = activity;
		setItems(AppConfig.contactList, -1);
	}

	@Override
	public Filter getFilter() {
		return new DialMatchFilter(activity);
	}
}
