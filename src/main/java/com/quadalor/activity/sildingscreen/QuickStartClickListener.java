/*
 * Opens KC2011 and finishes KcWelcomeNewLoginActivity, so the user reaches the main screen without
 * logging in and cannot go back to the login screen.
 */
package com.quadalor.activity.sildingscreen;

import android.content.Intent;
import android.view.View;

import com.quadalor.KC2011;

/**
 * 快速开始：进入主界面
 */
class QuickStartClickListener implements View.OnClickListener {
	final KcWelcomeNewLoginActivity activity;

	QuickStartClickListener(KcWelcomeNewLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity.mContext, KC2011.class));
		activity.finish();
	}
}
