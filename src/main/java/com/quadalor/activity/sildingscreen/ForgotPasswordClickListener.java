/*
 * Delegates each click to KcWelcomeNewLoginActivity.openFindPassword; it holds nothing besides the
 * activity reference.
 */
package com.quadalor.activity.sildingscreen;

import android.view.View;

/**
 * 忘记密码
 */
class ForgotPasswordClickListener implements View.OnClickListener {
	final KcWelcomeNewLoginActivity activity;

	ForgotPasswordClickListener(KcWelcomeNewLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.openFindPassword();
	}
}
