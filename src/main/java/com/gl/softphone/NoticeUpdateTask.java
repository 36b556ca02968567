/*
 * Builds the ongoing-call notification text and hands it to setNoticeIntent with the stored
 * intent, using the formatted callduration once more than one tick has passed and the status
 * view's text before that.
 */
package com.gl.softphone;

import android.content.Intent;

import java.util.TimerTask;

class NoticeUpdateTask extends TimerTask {
	final IncallActivity activity;
	private final Intent intent;

	NoticeUpdateTask(
			IncallActivity incallactivity, Intent noticeIntent) {
		super();
		activity = incallactivity;
		intent = noticeIntent;
	}

	@Override
	public void run() {
		StringBuilder builder = (new StringBuilder("当前通话 ("));
		if (activity.callduration > 1) {
			builder.append(IncallActivity.secondsToTime(activity.callduration))
					.append(")");
		} else {
			builder.append(activity.callStatTextView.getText()).append(")");
		}
		activity.setNoticeIntent(intent, builder);
	}
}
