/*
 * Opens KC2011 and finishes KcWelcomeBindPhoneActivity, skipping the binding step; these are the
 * same steps as DialogOkListener but started from a button.
 */
package com.quadalor.activity.sildingscreen;

import android.content.Intent;
import android.view.View;

import com.quadalor.KC2011;

/**
 * 先去体验：进入主界面
 */
class GoToMainClickListener implements View.OnClickListener {
	final KcWelcomeBindPhoneActivity activity;

	GoToMainClickListener(KcWelcomeBindPhoneActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity.mContext, KC2011.class));
		activity.finish();
	}
}
