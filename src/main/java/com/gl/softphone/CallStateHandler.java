/*
 * Turns engine events packed into a Message bundle into actions on the in-call screen.
 * handleMessage reads KEY_MESSAGE, KEY_TYPE and KEY_CODE, logs them, then branches on the type:
 * registration answers (1), call progress (3) and hang-up (5). Any other type is only logged. All
 * the state it reads or changes lives on the IncallActivity it wraps: ips, index and ip for the
 * registration retry, the status text view, the call timer, and callduration for the call log.
 * Because it updates views, it must be created on the thread that owns them.
 */
package com.gl.softphone;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.umeng.analytics.MobclickAgent;
import com.quadalor.R;
import com.quadalor.base.Logger;

/**
 * Dispatches call events by the type and code in the message bundle. It runs on the looper of the
 * thread that created it.
 */
class CallStateHandler extends Handler {
	/**
	 * Every branch reads or changes state on this screen, so the handler is only as long-lived as
	 * the screen.
	 */
	final IncallActivity activity;

	CallStateHandler(IncallActivity incallactivity) {
		super();
		activity = incallactivity;
	}

	@Override
	public void handleMessage(Message msg) {
		// Missing keys read as null for the message and 0 for type and code. A bundle without
		// KEY_TYPE therefore matches no case and is only logged.
		Bundle bundle = msg.getData();
		String message = bundle
				.getString(com.gl.softphone.IncallActivity.KEY_MESSAGE);
		int type = bundle.getInt(com.gl.softphone.IncallActivity.KEY_TYPE);
		int code = bundle.getInt(com.gl.softphone.IncallActivity.KEY_CODE);

		Logger.info("IncallActivity", "状态:" + message + "event="
				+ type + "(" + code + ")");
		switch (type) {
		// For type 1, code 200 counts the call, sends message 51 and pauses music. Any other code
		// retries sm_register with the next address from ips, advancing index. Once index reaches
		// ips.length, every further failure retries the current ip. With three addresses, that
		// means ips[0], ips[1], ips[2], then ips[2] again and again.
		case 1:
			if (code == 200) {
				
				// Records the doDirectCallTimes analytics event under the activity's context
				// before the screen is told about the result.
				MobclickAgent.onEvent(activity.context,
						"doDirectCallTimes");
				
				activity.mBaseHandler.sendEmptyMessage(51);

				activity.pauseMusic();
			} else {
				// index lives on the activity and is not reset in this handler, so a later failure
				// continues from where the previous one stopped.
				if (activity.ips != null && activity.index < activity.ips.length) {
					
					// Spaces are stripped from each address before use.
					activity.ip = activity.ips[activity.index++].replaceAll(
							" ", "");
					SoftManager.getInstance().sm_register(
							activity.ip,
							activity.id,
							activity.passwd,
							activity.display, true);
				} else{
					// When ips is null or used up, ip keeps whatever value was last set, so each
					// failure triggers one more attempt against that same address.
					SoftManager.getInstance().sm_register(activity.ip,
						activity.id, activity.passwd, activity.display, true);
				}
			}
			break;
		case 3:
			// 180 and 200 both stop the early ring and start the audio mode. Only 200 starts the
			// call timer. Each listed error code shows its own text and ends the call. Unlisted
			// codes are ignored.
			switch (code) {
			case 180://响铃
				AudioPlayer.getInstance().stopRingBefore180Player();
				// 开启接听扬声器设置
				AudioPlayer.getInstance().startAudioSetMode();
				break;
			case 200://接听通话
				AudioPlayer.getInstance().stopRingBefore180Player();
				// 开启接听扬声器设置
				AudioPlayer.getInstance().startAudioSetMode();
				// isStartConnect is set before the timer starts, so anything reading it during
				// startCallTime already sees the call as answered.
				activity.isStartConnect = true;
				activity.startCallTime();
				break;
			case 402:
				// Every listed error code follows the same pattern: it sets the status text first,
				// then calls endCallAndExit.
				activity.callStatTextView.setText(activity.getResources()
						.getString(R.string.incall_sip_402));
				activity.endCallAndExit();
				break;
			case 403:
				activity.callStatTextView.setText(activity.getResources()
						.getString(R.string.incall_sip_403));
				activity.endCallAndExit();
				break;
			case 405:
				activity.callStatTextView.setText(activity.getResources()
						.getString(R.string.incall_sip_405));
				activity.endCallAndExit();
				break;
			case 407:
				activity.callStatTextView.setText(activity.getResources()
						.getString(R.string.incall_sip_407));
				activity.endCallAndExit();
				break;
			case 408:
				activity.callStatTextView.setText(activity.getResources()
						.getString(R.string.incall_sip_408));
				activity.endCallAndExit();
				break;
			case 480:
				activity.callStatTextView.setText(activity.getResources()
						.getString(R.string.incall_sip_480));
				activity.endCallAndExit();
				break;
			case 486:
				activity.callStatTextView.setText(activity.getResources()
						.getString(R.string.incall_sip_486));
				activity.endCallAndExit();
				break;
			case 502:
				activity.callStatTextView.setText(activity.getResources()
						.getString(R.string.incall_sip_502));
				activity.endCallAndExit();
				break;
			case 503:
				activity.callStatTextView.setText(activity.getResources()
						.getString(R.string.incall_sip_503));
				activity.endCallAndExit();
				break;
			case 530:
				activity.callStatTextView.setText(activity.getResources()
						.getString(R.string.incall_sip_530));
				activity.endCallAndExit();
				break;
			case 603:
				activity.callStatTextView.setText(activity.getResources()
						.getString(R.string.incall_sip_603));
				activity.endCallAndExit();
				break;
			}
			break;
		case 5://挂断
			// Hang-up codes 0 to 3 all end the call and log callduration. Any other code does
			// nothing.
			switch (code) {
			case 0:
				// The status text is set before endCallAndExit. The log entry is added after it,
				// using callduration as it stands at that moment.
				activity.callStatTextView.setText(activity.getResources()
						.getString(R.string.incall_hangup_by_caller));
				activity.endCallAndExit();
				activity.addOneCallLog(activity.callduration);
				Logger.info("IncallActivity",
						"主叫挂断！");
				break;
			case 1:
				activity.callStatTextView.setText(activity.getResources()
						.getString(R.string.incall_hangup_by_callee));
				activity.endCallAndExit();
				activity.addOneCallLog(activity.callduration);
				Logger.info("IncallActivity",
						"被叫挂断！");
				break;
			case 2:
				activity.callStatTextView.setText(activity.getResources()
						.getString(R.string.incall_hangup_other));
				activity.endCallAndExit();
				activity.addOneCallLog(activity.callduration);
				break;
			case 3:
				// Code 3 reuses the incall_sip_402 text instead of a string of its own.
				activity.callStatTextView.setText(activity.getResources()
						.getString(R.string.incall_sip_402));
				activity.endCallAndExit();
				activity.addOneCallLog(activity.callduration);
				break;
			}
			break;
		}
	}
}
