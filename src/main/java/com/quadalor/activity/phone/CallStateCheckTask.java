/*
 * Timer task that sends message 3 to the listener's handler when the phone is neither ringing nor
 * connected.
 */
package com.quadalor.activity.phone;

import java.util.TimerTask;

/**
 * 未检测到来电时通知显示提示消息
 */
class CallStateCheckTask extends TimerTask {
	final PhoneCallState callListener;
	
	CallStateCheckTask(PhoneCallState callListener) {
		this.callListener = callListener;
	}
	
	public void run() {
		if (!PhoneCallState.isRinging && !callListener.callConnected) {
			callListener.handler.sendEmptyMessage(3);
		}
	}
	
}
