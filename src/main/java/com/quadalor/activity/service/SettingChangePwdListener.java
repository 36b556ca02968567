/*
 * Dialog confirm button that opens the password change screen with isUpdatePwdTip set true.
 */
package com.quadalor.activity.service;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * 跳转到修改密码界面
 *
 */
class SettingChangePwdListener implements DialogInterface.OnClickListener {
	final KcSettingActivity activity;
	
	SettingChangePwdListener(KcSettingActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent destintent=new Intent();
		destintent.setClass(activity.mContext, KcUpdatePwdActivity.class);
		// true makes KcUpdatePwdActivity hide the old-password field and skip clearing it after a
		// successful change.
		destintent.putExtra("isUpdatePwdTip", true);
		activity.startActivity(destintent);
	}
}
