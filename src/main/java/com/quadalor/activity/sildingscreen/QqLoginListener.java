/*
 * SDK login listener for QQSdkActivity; a successful login leads straight into requestUserInfo.
 */
package com.quadalor.activity.sildingscreen;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

/**
 * QQ登录结果：登录成功后读取用户信息，失败或取消交给 callback.onError
 */
class QqLoginListener implements IUiListener {
	final QQSdkActivity activity;

	QqLoginListener(QQSdkActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onComplete(JSONObject response) {
		activity.requestUserInfo(activity);
	}

	@Override
	public void onError(UiError e) {
		// callback is optional, so with none set an error or cancel is dropped. A cancel is
		// reported exactly like an error.
		if (activity.callback != null)
			activity.callback.onError();
	}

	@Override
	public void onCancel() {
		if (activity.callback != null)
			activity.callback.onError();
	}
}
