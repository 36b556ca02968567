/*
 * Goes straight to KC2011 using the login activity's mContext and finishes
 * KcWelcomeNewLoginActivity, the same steps as QuickStartClickListener.
 */
package com.quadalor.activity.sildingscreen;

import android.content.Intent;
import android.view.View;

import com.quadalor.KC2011;

/**
 * 开始体验：进入主界面
 */
class StartExperienceClickListener implements View.OnClickListener {
	final KcWelcomeNewLoginActivity activity;

	StartExperienceClickListener(KcWelcomeNewLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity.mContext, KC2011.class));
		activity.finish();
	}
}
