/*
 * Forgot-password link on the rebind screen that records an analytics event and opens the
 * find-password screen, with no network check before navigating.
 */
package com.quadalor.activity.service;

import android.content.Intent;
import android.view.View;

import com.umeng.analytics.MobclickAgent;

/**
 * 换绑忘记密码的监听
 *
 */
class RebindForgetPwdListener implements View.OnClickListener {
	final KcRebindActivity activity;
	
	RebindForgetPwdListener(KcRebindActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		MobclickAgent.onEvent(activity.mContext, "hpsForgetPswClick");
        Intent intent = new Intent();		
		intent.setClass(activity.mContext, KcFindPwdActivity.class);
		activity.startActivity(intent);
	}
}
