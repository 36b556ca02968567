/*
 * On each broadcast it checks for a connected network and, when this instance has no pending
 * timer, schedules HeartbeatTask to run once after 5000 ms.
 */
package com.quadalor.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.quadalor.base.NetworkUtil;

import java.util.Timer;

/**
 * 网络连通后，稍候通知核心服务发送心跳（HeartbeatTask 用完后清空 timer）。
 */
public class KcNetConnectionReceiver extends BroadcastReceiver {

	Timer timer;

	@Override
	public void onReceive(Context context, Intent intent) {
		if (NetworkUtil.isNetworkAvailable(context) && timer == null) {
			timer = new Timer();
			timer.schedule(new HeartbeatTask(this, context), 5000);
		}
	}
}
