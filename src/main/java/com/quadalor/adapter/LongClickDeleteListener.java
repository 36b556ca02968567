/*
 * Second button of the long-press dialog. It records an analytics event, asks KcCoreService to
 * delete the call logs for the row's number, and then dismisses the dialog.
 */
package com.quadalor.adapter;

import android.view.View;

import com.quadalor.activity.ui.BottomPanelDialog;
import com.quadalor.service.KcCoreService;
import com.umeng.analytics.MobclickAgent;

class LongClickDeleteListener implements View.OnClickListener {
	final CallLogAdapter adapter;
	private final String number;
	private final BottomPanelDialog dialog;

	LongClickDeleteListener(CallLogAdapter anAdapter, String aNumber, BottomPanelDialog aDialog) {
		adapter = anAdapter;
		number = aNumber;
		dialog = aDialog;
	}

    @Override
    public void onClick(View view) {
		MobclickAgent.onEvent(adapter.context, "diLongClickDeleteClick");
		KcCoreService.deleteCallLogByNumber(adapter.context, number);
		dialog.dismiss();
	}
}
