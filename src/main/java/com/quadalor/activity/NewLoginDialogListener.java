/*
 * Dialog button listener that opens KcWelcomeNewLoginActivity from the activity's mContext; it
 * ignores the which argument, so any button it is attached to does this.
 */
package com.quadalor.activity;

import android.content.DialogInterface;
import android.content.Intent;

import com.quadalor.activity.sildingscreen.KcWelcomeNewLoginActivity;

/*
 * 登录
 */
class NewLoginDialogListener implements DialogInterface.OnClickListener {
	final KcBaseActivity activity;

	NewLoginDialogListener(KcBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent();
		intent.setClass(activity.mContext, KcWelcomeNewLoginActivity.class);
		activity.mContext.startActivity(intent);
	}

}
