/*
 * Handles a long press on a call-log row by opening the dial-or-delete dialog for its number, name
 * and cursor, then hiding the adapter's layout.
 */
package com.quadalor.adapter;

import android.view.View;

class CallLogLongClickListener implements View.OnLongClickListener {
	final CallLogAdapter adapter;
	private final String number;
	private final String contactName;
	private final String recordId;

	CallLogLongClickListener(CallLogAdapter anAdapter, String aNumber, String aName, String aRecordId) {
		adapter = anAdapter;
		number = aNumber;
		contactName = aName;
		recordId = aRecordId;
	}

    @Override
    public boolean onLongClick(View view) {
		adapter.showLongClickDialog(number, contactName, recordId);
		adapter.layout.setVisibility(View.GONE);
		// Returning true consumes the long press, so no click follows it.
		return true;
	}
}
