/*
 * Handler for list activities that forwards every message, on the thread whose looper it was
 * created on, to handleBaseMessage, which is empty by default.
 */
package com.quadalor.activity;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

@SuppressLint("HandlerLeak")
public class ListHandler extends Handler {

	final KcBaseLibListActivity activity;

	public ListHandler(KcBaseLibListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.handleBaseMessage(msg);
	}

}
