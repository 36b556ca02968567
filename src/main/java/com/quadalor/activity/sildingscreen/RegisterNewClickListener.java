/*
 * Delegates each click to KcWelcomeNewLoginActivity.openRegister, holding only the activity
 * reference.
 */
package com.quadalor.activity.sildingscreen;

import android.view.View;

/**
 * 注册新账号
 */
class RegisterNewClickListener implements View.OnClickListener {
	final KcWelcomeNewLoginActivity activity;

	RegisterNewClickListener(KcWelcomeNewLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.openRegister();
	}
}
