package com.quadalor.activity.service;

import android.view.View;

class DefCallRetryClickListener implements View.OnClickListener {
	final KcDefCallActivity activity;
	DefCallRetryClickListener(
			KcDefCallActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View arg0) {
		// message 10 is handled by the activity's handler
		activity.mBaseHandler.sendEmptyMessage(10);
	}

}
