/*
 * Change-password entry in the personal centre that records an analytics event. It opens the
 * password screen only when a network is available and isLogin passes; otherwise it shows a
 * no-network toast.
 */
package com.quadalor.activity.service;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.quadalor.R;
import com.quadalor.base.NetworkUtil;
import com.umeng.analytics.MobclickAgent;

/**
 * 个人中心“修改密码”监听
 *
 */
class PersonalChangePwdListener implements View.OnClickListener {
	final KcPersonalActivity activity;
	
	PersonalChangePwdListener(KcPersonalActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		MobclickAgent.onEvent(activity.mContext, "h3GhangePsw");
    	if (NetworkUtil.isNetworkAvailable(activity.mContext)) {
    		if (activity.isLogin(R.string.kc_pwd_none_change_pwd)) {
    			Intent intent = new Intent();		
				// No isUpdatePwdTip extra is set, so the password screen shows the old-password
				// field.
				intent.setClass(activity.mContext, KcUpdatePwdActivity.class);
				activity.startActivity(intent);
    		}
    	} else {
    		activity.mToast.show(activity.getResources().getString(R.string.str_toast_no_network), Toast.LENGTH_SHORT);
    	}
	}
    
}
