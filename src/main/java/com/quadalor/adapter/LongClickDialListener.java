/*
 * First button of the long-press dialog. It records an analytics event, dials the row's number
 * through DialUtil with its name and cursor, and dismisses the dialog.
 */
package com.quadalor.adapter;

import android.view.View;

import com.quadalor.activity.ui.BottomPanelDialog;
import com.quadalor.util.DialUtil;
import com.umeng.analytics.MobclickAgent;

class LongClickDialListener implements View.OnClickListener {
	final CallLogAdapter adapter;
	private final String number;
	private final String contactName;
	private final String recordId;
	private final BottomPanelDialog dialog;

	LongClickDialListener(CallLogAdapter anAdapter, String aNumber, String aName, String aRecordId, BottomPanelDialog aDialog) {
		adapter = anAdapter;
		number = aNumber;
		contactName = aName;
		recordId = aRecordId;
		dialog = aDialog;
	}

    @Override
    public void onClick(View view) {
		MobclickAgent.onEvent(adapter.context, "dhLongClickDialClick");
		// A row without a number places no call, but the dialog still closes.
		if (number != null) {
			DialUtil.dialNumber(contactName, number, recordId, adapter.context);
		}
		dialog.dismiss();
	}
}
