package com.quadalor.activity.phone;

import android.os.Build;
import android.os.Handler;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.quadalor.base.Logger;
import com.phone.service.aidl.TelephonyInterface;

/**
 * 注册系统拨号状态监听
 *
 */
public class IncomingCallListener extends PhoneStateListener {
	
	private final String logTag = "IncomingCallListener";
	public static boolean callInProgress = false;
	Handler handler = null;
	private TelephonyInterface mIPhone;
	public int sdkVersion = Integer.parseInt(Build.VERSION.SDK);

	public IncomingCallListener(TelephonyInterface phoneBinder, Handler handler) {
		this.handler = handler;
		mIPhone = phoneBinder;
	}

	/**
	 * Only sets static flags on PhoneCallState. This class never resets them to false.
	 */
	public void onCallStateChanged(int state, String incomingNumber) {
		Logger.info(logTag, "state=" + state);
		switch (state) {
			case TelephonyManager.CALL_STATE_OFFHOOK : {
				// OFFHOOK and IDLE both set callStateChanged, so it shows that some change
				// happened, not which one.
				PhoneCallState.callStateChanged = true;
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
