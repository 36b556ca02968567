/*
 * Forgot-password link on the change-password screen. It records an analytics event and opens
 * KcFindPwdActivity without finishing the current screen.
 */
package com.quadalor.activity.service;

import android.content.Intent;
import android.view.View;

import com.umeng.analytics.MobclickAgent;

class ForgetPasswordClickListener implements View.OnClickListener {
	final KcUpdatePwdActivity activity;
	ForgetPasswordClickListener(
			KcUpdatePwdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		MobclickAgent.onEvent(activity.mContext,"hklForgetPswClick");
		Intent intent = new Intent();
		intent.setClass(activity.mContext, KcFindPwdActivity.class);
		activity.startActivity(intent);

	}

}
