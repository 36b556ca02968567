/*
 * Bind or rebind entry in the personal centre that logs an analytics event, then needs a network
 * and a passing isLogin check before it picks a screen. A stored phone number sends the user to
 * the rebind screen; otherwise they go to the first-time bind screen.
 */
package com.quadalor.activity.service;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.quadalor.R;
import com.quadalor.activity.sildingscreen.KcWelcomeBindPhoneActivity;
import com.quadalor.base.NetworkUtil;
import com.quadalor.base.PrefsUtil;
import com.umeng.analytics.MobclickAgent;

/**
 * 个人中心“换绑手机号”监听
 *
 */
class PersonalBindPhoneListener implements View.OnClickListener {
	final KcPersonalActivity activity;
	
	PersonalBindPhoneListener(KcPersonalActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		MobclickAgent.onEvent(activity.mContext, "hpBindPhone");
    	if (NetworkUtil.isNetworkAvailable(activity.mContext)) {
    		if (activity.isLogin(R.string.str_toast_no_login_no_bind_phone)) {  //已绑定手机号则换绑，否则为绑定
    			Intent intent = new Intent();		
				// Any non-empty stored number, such as one of 11 digits, leads to rebinding, while
				// a number of length 0 leads to first-time binding.
				if(PrefsUtil.getString(activity.mContext, "PREFS_PHONE_NUMBER").length()>0) {
					intent.setClass(activity.mContext, KcRebindActivity.class);
				}else {
					intent.setClass(activity.mContext, KcWelcomeBindPhoneActivity.class);
				}
				activity.startActivity(intent);
    		}
    	} else {
    		activity.mToast.show(activity.getResources().getString(R.string.str_toast_no_network), Toast.LENGTH_SHORT);
    	}
    }
}
