/*
 * Sets OtherRegistersActivity.registering before sendRegisterSms, so SmsContentObserver acts on
 * SMS database changes from this click on.
 */
package com.quadalor.activity.sildingscreen;

import android.view.View;

/**
 * 两种短信领取方式：发送注册短信
 */
class OtherRegisterClickListener implements View.OnClickListener {
	final OtherRegistersActivity activity;

	OtherRegisterClickListener(OtherRegistersActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.registering = true;
		activity.sendRegisterSms();
	}
}
