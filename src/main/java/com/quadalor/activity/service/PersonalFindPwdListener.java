/*
 * Find-password entry in the personal centre that records an analytics event and opens the
 * find-password screen when a network is available, otherwise showing a toast.
 */
package com.quadalor.activity.service;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.quadalor.R;
import com.quadalor.base.NetworkUtil;
import com.umeng.analytics.MobclickAgent;

/**
 * 个人中心“找回密码”监听
 *
 */
class PersonalFindPwdListener implements View.OnClickListener {
	final KcPersonalActivity activity;
	
	PersonalFindPwdListener(KcPersonalActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		MobclickAgent.onEvent(activity.mContext, "hjFindPsw");
    	if (NetworkUtil.isNetworkAvailable(activity.mContext)) {
    		// Unlike change password, no isLogin check gates this path.
    		Intent intent = new Intent();		
			intent.setClass(activity.mContext, KcFindPwdActivity.class);
			activity.startActivity(intent);
    	} else {
    		activity.mToast.show(activity.getResources().getString(R.string.str_toast_no_network), Toast.LENGTH_SHORT);
    	}
    }
}
