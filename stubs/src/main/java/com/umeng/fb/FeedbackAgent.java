/*
 * Stand-in for the Umeng feedback SDK (com.umeng.fb.FeedbackAgent). Keeps the user info in memory
 * (the last one set is returned); sync and the feedback screen do nothing, as there is no feedback
 * service.
 */
package com.umeng.fb;

import android.content.Context;

import com.umeng.fb.model.UserInfo;

public class FeedbackAgent {
	private static UserInfo userInfo;
	final Context context;

	public FeedbackAgent(Context context) {
		this.context = context;
	}

	public void sync() {
	}

	public UserInfo getUserInfo() {
		return userInfo;
	}

	public void setUserInfo(UserInfo info) {
		userInfo = info;
	}

	public void startFeedbackActivity() {
	}
}
