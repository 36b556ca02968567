package com.quadalor.activity.sildingscreen;

import android.view.View;

/**
 * 忘记密码
 */
class LoginRetryListener implements View.OnClickListener {
	final KcWelcomeNewLoginActivity activity;

	LoginRetryListener(KcWelcomeNewLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.openFindPassword();
	}
}
