/*
 * Forgot-password link on the login screen. It logs an analytics event and opens
 * KcFindPwdActivity; the login screen is not finished, so it stays below the new screen.
 */
package com.quadalor.activity.service;

import android.content.Intent;
import android.view.View;

import com.umeng.analytics.MobclickAgent;

class LoginForgetPasswordClickListener implements View.OnClickListener {
	final KcLoginActivity activity;
	LoginForgetPasswordClickListener(
			KcLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		MobclickAgent.onEvent(activity.mContext,"hoqForgetPswClick");
		Intent intent = new Intent();
		intent.setClass(activity.mContext, KcFindPwdActivity.class);
		activity.startActivity(intent);
	}

}
