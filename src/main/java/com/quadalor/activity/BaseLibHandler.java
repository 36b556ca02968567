/*
 * Handler bound to the looper of the thread that creates it; every message it receives goes to the
 * activity's handleBaseMessage.
 */
package com.quadalor.activity;

import android.os.Handler;
import android.os.Message;

public class BaseLibHandler extends Handler {
	final KcBaseLibActivity activity;

	public BaseLibHandler(KcBaseLibActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.handleBaseMessage(msg);
	}
}
