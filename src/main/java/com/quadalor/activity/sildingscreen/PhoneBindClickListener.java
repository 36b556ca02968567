/*
 * Requests a bind code by calling submitPhoneRequest with AppConstants.BIND_TYPE. Any input checks
 * happen inside KcWelcomeBindPhoneActivity.
 */
package com.quadalor.activity.sildingscreen;

import android.view.View;

import com.quadalor.AppConstants;

/**
 * 获取绑定验证码
 */
class PhoneBindClickListener implements View.OnClickListener {
	final KcWelcomeBindPhoneActivity activity;

	PhoneBindClickListener(KcWelcomeBindPhoneActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.submitPhoneRequest(AppConstants.BIND_TYPE);
	}
}
