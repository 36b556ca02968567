package com.quadalor.receiver;

import android.telephony.PhoneStateListener;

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
		// 0, 1 and 2 are TelephonyManager's idle, ringing and offhook states.
		switch (state) {
		case 0:
			PhoneCallState.callStateChanged = true;
			Logger.info("IncomingCallListener", "静态注册挂断");
			break;
		case 1:
			PhoneCallState.isRinging = true;
			Logger.info("IncomingCallListener", "静态注册获得来电号码:" + incomingNumber);
			break;
		case 2:
			PhoneCallState.callStateChanged = true;
			Logger.info("IncomingCallListener", "静态注册接通");
			break;
		}
		// 收到一次状态后停止监听
		if (this.owner.telephonyManager != null) {
			// 0 is LISTEN_NONE; telephonyManager stays set, so the owner will not register again.
			this.owner.telephonyManager.listen(this.owner.phoneListener, 0);
		}
	}
}
