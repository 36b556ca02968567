/*
 * On each broadcast, starts KcCoreService only when the running check reports that it is stopped.
 * Any exception from the check or the start is printed and swallowed.
 */
package com.quadalor.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.quadalor.KcApplication;
import com.quadalor.service.KcCoreService;

/***
 * 信号强度监听广播
 *
 */
public class KcPhoneIntensityBroadcastReceiver extends BroadcastReceiver{

	@Override
	public void onReceive(Context context, Intent intent) {
		try {
			// The check uses the application context, not the context passed with the broadcast.
			if(!KcCoreService.isServiceRunning(KcApplication.getContext(), KcApplication.getContext().getPackageName())){
				Intent intentService = new Intent(context, KcCoreService.class);
				context.startService(intentService);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
