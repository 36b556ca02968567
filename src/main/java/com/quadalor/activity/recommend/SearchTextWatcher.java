/*
 * Passes the search box's whole Editable to KcContactsSelectActivity.filterContacts after each
 * edit; the before and during callbacks do nothing.
 */
package com.quadalor.activity.recommend;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Filters the contact list with the search box's full text after every edit.
 */
class SearchTextWatcher implements TextWatcher {
	final KcContactsSelectActivity activity;

	SearchTextWatcher(KcContactsSelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Runs after deletions too, so clearing the box filters with empty text.
		activity.filterContacts(s);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
