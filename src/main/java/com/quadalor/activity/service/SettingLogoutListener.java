/*
 * Logout confirm button that empties the stored login id, password, phone number and VIP valid
 * time, and marks the user as logged out. It then exits the app through KcApplication and uploads
 * actions through KcUtil.
 */
package com.quadalor.activity.service;

import android.content.DialogInterface;

import com.quadalor.KcApplication;
import com.quadalor.base.PrefsUtil;
import com.quadalor.util.KcUtil;

class SettingLogoutListener implements DialogInterface.OnClickListener {
	final KcSettingActivity activity;
	
	SettingLogoutListener(KcSettingActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		PrefsUtil.putString(activity.mContext, "PREFS_ID_OF_KC", ""); //清空用户登陆Id
		PrefsUtil.putString(activity.mContext, "PREFS_PASSWORD_OF_KC", "");
		PrefsUtil.putString(activity.mContext, "PREFS_PHONE_NUMBER", "");
		PrefsUtil.putBoolean(activity.mContext, PrefsUtil.KEY_LOGGED_OUT, true);
		PrefsUtil.putString(activity.mContext, "VipValidtime", "");
		KcApplication.getInstance().exit();
		KcUtil.uploadActions(activity.mContext);
	}
}
