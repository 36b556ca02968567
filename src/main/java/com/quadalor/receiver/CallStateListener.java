/*
 * Phone-state listener owned by PhoneBroadcastReceiver. It records the call state in static
 * PhoneCallState flags, logs it, and unregisters itself after the first callback.
 */
package com.quadalor.receiver;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.quadalor.activity.phone.PhoneCallState;
import com.quadalor.base.Logger;

class CallStateListener extends PhoneStateListener {
	final PhoneBroadcastReceiver owner;

	CallStateListener(PhoneBroadcastReceiver phoneBroadcastReceiver) {
		this.owner = phoneBroadcastReceiver;
	}

	@Override
	public void onCallStateChanged(int state, String incomingNumber) {
		super.onCallStateChanged(state, incomingNumber);
		// Idle and off-hook both set the same callStateChanged flag, so that flag alone cannot
		// tell a hang-up from an answered call. Only ringing sets isRinging, and any other state
		// is not recorded.
		switch (state) {
		case TelephonyManager.CALL_STATE_IDLE:
			PhoneCallState.callStateChanged = true;
			Logger.info("IncomingCallListener", "静态注册挂断");
			break;
		case TelephonyManager.CALL_STATE_RINGING:
			PhoneCallState.isRinging = true;
			Logger.info("IncomingCallListener", "静态注册获得来电号码:" + incomingNumber);
			break;
		case TelephonyManager.CALL_STATE_OFFHOOK:
			PhoneCallState.callStateChanged = true;
			Logger.info("IncomingCallListener", "静态注册接通");
			break;
		}
		// 收到一次状态后停止监听
		if (this.owner.telephonyManager != null) {
			// telephonyManager stays set, so the owner will not register again.
			this.owner.telephonyManager.listen(this.owner.phoneListener, PhoneStateListener.LISTEN_NONE);
		}
	}
}
