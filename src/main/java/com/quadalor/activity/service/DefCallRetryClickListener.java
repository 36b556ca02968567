/*
 * The retry tap on the default-call screen does no work itself; it only queues an empty
 * MSG_CLEAR_DEFAULTS message on the activity's mBaseHandler.
 */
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
		// MSG_CLEAR_DEFAULTS is handled by the activity's handler
		activity.mBaseHandler.sendEmptyMessage(activity.MSG_CLEAR_DEFAULTS);
	}

}
