/*
 * Cancel button of the upgrade dialog. It dismisses the dialog and starts no download.
 */
package com.quadalor.activity.service;

import android.content.DialogInterface;

class UpgradeCancelListener implements DialogInterface.OnClickListener {
	final KcUpgradeActivity activity;
	UpgradeCancelListener(
			KcUpgradeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
