/*
 * Starts call-state monitoring on its first broadcast by fetching the TelephonyManager and
 * registering a CallStateListener, which turns itself off after one state change.
 */
package com.quadalor.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.quadalor.base.Logger;

public class  PhoneBroadcastReceiver extends BroadcastReceiver{
	
	String callerNumber;
	//注册来电监听类
	PhoneStateListener phoneListener = new CallStateListener(this); 
	TelephonyManager telephonyManager;
	private final String logTag = "IncomingCallListener";
	
	@Override
	public void onReceive(Context context, Intent intent) { 
		// A non-null telephonyManager marks this instance as already registered, so later
		// broadcasts to the same instance do nothing.
		if(telephonyManager == null){
			Logger.info(logTag, "静态注册启动监听");
			telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			telephonyManager.listen(phoneListener,PhoneStateListener.LISTEN_CALL_STATE);
		}
	}
}
