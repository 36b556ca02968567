/*
 * PhoneStateListener that turns system call-state changes into flags read elsewhere. Each
 * construction resets isRinging and schedules a one-shot CallStateCheckTask for 10 seconds later;
 * that task reads isRinging. onCallStateChanged sets callStateChanged on OFFHOOK or IDLE,
 * callConnected on OFFHOOK, and isRinging on RINGING.
 */
package com.quadalor.activity.phone;

import android.os.Build;
import android.os.Handler;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.quadalor.base.Logger;
import com.phone.service.aidl.TelephonyInterface;

import java.util.Timer;

/**
 * 注册系统拨号状态监听
 *
 */
public class PhoneCallState extends PhoneStateListener {
	
	private final String logTag = "IncomingCallListener";
	/**
	 * The static flags are shared by every instance in the process, so events seen by one listener
	 * are visible to all readers.
	 */
	public static boolean callInProgress = false;
	/**
	 * Also written by the statically registered receiver.CallStateListener.
	 */
	public static boolean callStateChanged = false;
	public static boolean isRinging = false;
	Handler handler = null;
	/**
	 * Set when this call goes off hook.
	 */
	boolean callConnected = false;
	private TelephonyInterface mIPhone;
	/**
	 * Build.VERSION.SDK holds the API level as a string; it is parsed to an int here.
	 */
	public int sdkVersion = Integer.parseInt(Build.VERSION.SDK);

	public PhoneCallState(TelephonyInterface phoneBinder, Handler handler) {
		this.handler = handler;
		mIPhone = phoneBinder;
		// A new callback call: ringing is watched afresh, and if none is seen within 10 seconds,
		// CallStateCheckTask sends message 3 (another app may have blocked the incoming call).
		isRinging = false;
		// Timer(true) runs on a daemon thread, so a pending check never keeps the process alive.
		// Each instance creates its own Timer thread.
		new Timer(true).schedule(new CallStateCheckTask(this), 10 * 1000);
	}

	/**
	 * Only sets the flags. Besides the constructor's reset of isRinging, they are never set back
	 * to false.
	 */
	public void onCallStateChanged(int state, String incomingNumber) {
		Logger.info(logTag, "state=" + state);
		switch (state) {
			case TelephonyManager.CALL_STATE_OFFHOOK : {
				// OFFHOOK and IDLE both set callStateChanged, so it shows that some change
				// happened, not which one.
				PhoneCallState.callStateChanged = true;
				callConnected = true;
				Logger.info(logTag, "动态注册接通");
				break;
			}
			case TelephonyManager.CALL_STATE_RINGING : {
				// CallStateCheckTask reads this flag to decide whether to send message 3.
				PhoneCallState.isRinging = true;
				break;
			}
			case TelephonyManager.CALL_STATE_IDLE : {
				PhoneCallState.callStateChanged = true;
				Logger.info(logTag, "动态注册挂断");
				break;
			}
			default :
				break;
		}
	}
}
