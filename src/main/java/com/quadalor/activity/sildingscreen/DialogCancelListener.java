/*
 * Cancel listener that only dismisses the cancelled dialog; the activity stays open.
 */
package com.quadalor.activity.sildingscreen;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnCancelListener {
	final KcWelcomeBindPhoneActivity activity;

	DialogCancelListener(KcWelcomeBindPhoneActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		dialog.dismiss();
	}
}
