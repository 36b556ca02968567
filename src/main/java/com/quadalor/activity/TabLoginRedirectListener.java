/*
 * Dialog button handler that starts KcWelcomeNewLoginActivity from the tab activity's context,
 * whichever button was pressed.
 */
package com.quadalor.activity;

import android.content.DialogInterface;
import android.content.Intent;

import com.quadalor.activity.sildingscreen.KcWelcomeNewLoginActivity;

/*
 * 无网络，重新启动登录
 */
class TabLoginRedirectListener implements DialogInterface.OnClickListener {
	final KcBaseLibTabActivity activity;

	TabLoginRedirectListener(KcBaseLibTabActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent();
		intent.setClass(activity.context, KcWelcomeNewLoginActivity.class);
		// The tab activity is not finished here, so it stays in the back stack under the login
		// screen.
		activity.context.startActivity(intent);
	}
}
