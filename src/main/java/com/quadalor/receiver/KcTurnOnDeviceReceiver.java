/*
 * On each broadcast, starts KcCoreService without any running check, then has the LocalPushManager
 * singleton reschedule its alarm.
 */
package com.quadalor.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.quadalor.connection.LocalPushManager;
import com.quadalor.service.KcCoreService;

public class KcTurnOnDeviceReceiver extends BroadcastReceiver{

	@Override
	public void onReceive(Context context, Intent intent) {
		Intent intentService = new Intent(context, KcCoreService.class);
        context.startService(intentService);
        LocalPushManager.getInstance(context).rescheduleAlarm(context);
	}

}
