/*
 * Handler for tab activities that forwards every message, on the thread whose looper it was
 * created on, to handleBaseMessage, which is empty by default.
 */
package com.quadalor.activity;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

@SuppressLint("HandlerLeak")
public class TabHandler extends Handler {
	final KcBaseLibTabActivity activity;

	public TabHandler(KcBaseLibTabActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.handleBaseMessage(msg);
	}
}
