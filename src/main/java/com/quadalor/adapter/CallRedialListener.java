/*
 * Redials from the right part of a call-log row. It logs an analytics event and hides the
 * adapter's layout. When the row has a number, it asks DialUtil to dial it with the contact name
 * and row cursor.
 */
package com.quadalor.adapter;

import android.view.View;

import com.quadalor.base.Logger;
import com.quadalor.util.DialUtil;
import com.umeng.analytics.MobclickAgent;

class CallRedialListener implements View.OnClickListener {
	final CallLogAdapter adapter;
	private final String number;
	private final String contactName;
	private final String recordId;

	CallRedialListener(CallLogAdapter anAdapter, String aNumber, String aName, String aRecordId) {
		adapter = anAdapter;
		number = aNumber;
		contactName = aName;
		recordId = aRecordId;
	}

    @Override
    public void onClick(View view) {
		MobclickAgent.onEvent(adapter.context, "dfRecordDialClick");
		adapter.layout.setVisibility(View.GONE);
		// A row without a number still hides the layout but places no call.
		if (number != null) {
			Logger.info("CallScreenActivity", "通话记录adapter发送回拨请求");
			DialUtil.dialNumber(contactName, number, recordId, adapter.context);
		}
	}
}
