/*
 * Handles a tap on the left part of a call-log row. It records an analytics event, opens the
 * details for the row's position and then hides the adapter's layout.
 */
package com.quadalor.adapter;

import android.view.View;

import com.umeng.analytics.MobclickAgent;

class CallLogClickListener implements View.OnClickListener {
	final CallLogAdapter adapter;
	private final int position;

	CallLogClickListener(CallLogAdapter anAdapter, int aPosition) {
		adapter = anAdapter;
		position = aPosition;
	}

    @Override
    public void onClick(View view) {
		MobclickAgent.onEvent(adapter.context, "deRecordClick");
		adapter.openContactDetails(position);
		adapter.layout.setVisibility(View.GONE);
	}
}
