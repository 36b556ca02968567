/*
 * Confirm button of the personal centre's bind-phone dialog, which opens the welcome bind-phone
 * screen. It does no network or login check of its own, unlike the bind-phone click listener.
 */
package com.quadalor.activity.service;

import android.content.DialogInterface;
import android.content.Intent;

import com.quadalor.activity.sildingscreen.KcWelcomeBindPhoneActivity;

/**
 * 个人中心“绑定手机号”确认监听
 *
 */
class PersonalBindPhoneDialogListener implements DialogInterface.OnClickListener {
	final KcPersonalActivity activity;
	
	PersonalBindPhoneDialogListener(KcPersonalActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent();		
		intent.setClass(activity.mContext, KcWelcomeBindPhoneActivity.class);
		activity.startActivity(intent);
	}
}
