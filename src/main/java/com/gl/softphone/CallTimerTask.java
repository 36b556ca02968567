/*
 * Runs once per timer tick to show the call's elapsed time: it formats the activity's hour, minute
 * and second fields, posts the text to the activity's handler, then advances the counters.
 * Formatting comes before the increment, so the first tick shows "00:00", and a minute rollover is
 * applied only on the following tick.
 */
package com.gl.softphone;

import android.os.Message;

import java.util.TimerTask;

class CallTimerTask extends TimerTask {
	final IncallActivity activity;

	CallTimerTask(IncallActivity incallactivity) {
		super();
		activity = incallactivity;
	}

	@Override
	public void run() {
			
		Message message = new Message();
		// When minute reaches 60, it resets, hour goes up, and the HH:MM:SS form is used from then
		// on. For example, hour 0, minute 60, second 0 gives "01:00:00".
		if (activity.minute >= 60 || activity.hour > 0) {
			// 开始小时显示
			if (activity.minute >= 60) {
				activity.minute = 0;
				activity.hour = activity.hour + 1;
			}
			// Each field gets a leading zero when it has one digit, while hour 12 stays "12".
			message.obj = (new StringBuilder(
					String.valueOf(new StringBuilder(
							String.valueOf(activity.hour)).toString().length() <= 1 ? "0"
							+ activity.hour
							: new StringBuilder(String.valueOf(activity.hour))
									.toString()))).append(":")
					.append(new StringBuilder(String.valueOf(activity.minute))
							.toString().length() <= 1 ? "0" + activity.minute
							: new StringBuilder(String.valueOf(activity.minute))
									.toString()).append(":")
					.append(new StringBuilder(String.valueOf(activity.second))
							.toString().length() <= 1 ? "0" + activity.second
							: new StringBuilder(String.valueOf(activity.second))
									.toString()).toString();
		} else {
			// Below one hour only MM:SS is shown, so minute 5 and second 7 give "05:07".
			message.obj = (new StringBuilder(
					String.valueOf(new StringBuilder(
							String.valueOf(activity.minute)).toString()
							.length() <= 1 ? "0" + activity.minute
							: new StringBuilder(
									String.valueOf(activity.minute)).toString())))
					.append(":").append(
							new StringBuilder(String.valueOf(activity.second))
									.toString().length() <= 1 ? "0"
									+ activity.second : new StringBuilder(
									String.valueOf(activity.second)).toString())
					.toString();
		}
		message.what = 50;
		activity.mBaseHandler.sendMessage(message);
		// callduration counts ticks separately from the hour, minute and second fields.
		activity.callduration = activity.callduration + 1;
		activity.second = activity.second + 1;
		// At minute 59 and second 59 the tick shows "59:59" and leaves minute at 60.
		if (activity.second >= 60) {
			activity.minute = activity.minute + 1;
			activity.second = 0;
		}
	}
}
