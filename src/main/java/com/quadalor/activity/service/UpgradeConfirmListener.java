/*
 * Confirm button of the upgrade dialog. It dismisses the dialog, then hands the URL saved under
 * JKey_UpgradeUrl to a new StorageUtil's downloadFile, with true as the second argument.
 */
package com.quadalor.activity.service;

import android.content.DialogInterface;

import com.quadalor.base.PrefsUtil;
import com.quadalor.util.StorageUtil;

class UpgradeConfirmListener implements DialogInterface.OnClickListener {
	final KcUpgradeActivity activity;
	UpgradeConfirmListener(
			KcUpgradeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		
		dialog.dismiss();
		StorageUtil storageUtil = new StorageUtil(activity.mContext);
		storageUtil.downloadFile(PrefsUtil.getString(activity.mContext, "JKey_UpgradeUrl"), true);
	}

}
