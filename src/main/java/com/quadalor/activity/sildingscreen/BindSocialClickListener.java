/*
 * Each click calls BindSocialActivity.startQqLogin directly; this listener keeps no state of its
 * own.
 */
package com.quadalor.activity.sildingscreen;

import android.view.View;

/**
 * 点击绑定QQ
 */
class BindSocialClickListener implements View.OnClickListener {
	final BindSocialActivity activity;

	BindSocialClickListener(BindSocialActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startQqLogin();
	}
}
