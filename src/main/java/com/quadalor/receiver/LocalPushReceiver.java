/*
 * Forwards the alarm's LOCALPUSHACTION extra to the LocalPushManager singleton, passing -1 when
 * the extra is absent.
 */
package com.quadalor.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.quadalor.connection.LocalPushManager;

/**
 * 本地推送闹铃（android.alarm.localpush.action.dorveren.wldh）到时，交给 LocalPushManager 处理。
 */
public class LocalPushReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		LocalPushManager.getInstance(context).handleAlarm(context, intent.getIntExtra("LOCALPUSHACTION", -1));
	}
}
