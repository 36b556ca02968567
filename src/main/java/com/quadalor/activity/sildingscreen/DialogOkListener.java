/*
 * Dialog button handler that ignores which button was pressed. It opens KC2011 and finishes
 * KcWelcomeBindPhoneActivity, so Back does not return to the binding screen.
 */
package com.quadalor.activity.sildingscreen;

import android.content.DialogInterface;
import android.content.Intent;

import com.quadalor.KC2011;

/**
 * 绑定成功后进入主界面
 */
class DialogOkListener implements DialogInterface.OnClickListener {
	final KcWelcomeBindPhoneActivity activity;

	DialogOkListener(KcWelcomeBindPhoneActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.startActivity(new Intent(activity.mContext, KC2011.class));
		activity.finish();
	}
}
