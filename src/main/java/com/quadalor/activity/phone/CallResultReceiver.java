/*
 * Receives the broadcast that the call screen registers in onCreate, and on each one makes the
 * activity start the callback request.
 */
package com.quadalor.activity.phone;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 收到拨号广播后注册接收处理并发起回拨请求
 *
 */
class CallResultReceiver extends BroadcastReceiver {

	final KcCallScreenActivity activity;

	CallResultReceiver(KcCallScreenActivity activity) {
		this.activity = activity;
	}

	public void onReceive(Context context, Intent intent) {
		activity.registerCallReceiver();
	}

}
