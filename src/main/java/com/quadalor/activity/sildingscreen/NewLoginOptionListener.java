package com.quadalor.activity.sildingscreen;

import android.view.View;

/**
 * 注册新账号
 */
class NewLoginOptionListener implements View.OnClickListener {
	final KcWelcomeNewLoginActivity activity;

	NewLoginOptionListener(KcWelcomeNewLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.openRegister();
	}
}
