/*
 * One instance per dial-pad key, fixed to its key code when built; every click passes that code to
 * KcDialActivity.processKey.
 */
package com.quadalor.activity.ui;

import android.view.View;

/**
 * A key of the dial pad: passes its key code to KcDialActivity.processKey.
 */
class DialKeyClickListener implements View.OnClickListener {
	final KcDialActivity activity;
	private final int keyCode;

	DialKeyClickListener(KcDialActivity activity, int keyCode) {
		this.activity = activity;
		this.keyCode = keyCode;
	}

	@Override
	public void onClick(View v) {
		activity.processKey(keyCode);
	}
}
