/*
 * Starts QQ login by calling loginWithQq on KcWelcomeNewLoginActivity, passing that activity as
 * both receiver and argument.
 */
package com.quadalor.activity.sildingscreen;

import android.view.View;

/**
 * QQ登录
 */
class QqLoginClickListener implements View.OnClickListener {
	final KcWelcomeNewLoginActivity activity;

	QqLoginClickListener(KcWelcomeNewLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.loginWithQq(activity);
	}
}
