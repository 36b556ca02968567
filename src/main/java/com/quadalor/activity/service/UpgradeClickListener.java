/*
 * Shows an upgrade-checking progress dialog and posts MSG_CHECK_DONE to the activity's handler
 * 2000 ms later. Nothing else runs during the tap itself.
 */
package com.quadalor.activity.service;

import android.view.View;

import com.quadalor.R;

class UpgradeClickListener implements View.OnClickListener {
	final KcUpgradeActivity activity;
	UpgradeClickListener(
			KcUpgradeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.loadProgressDialog(activity.getResources().getString(R.string.upgrade_checking));
		activity.mBaseHandler.sendEmptyMessageDelayed(KcUpgradeActivity.MSG_CHECK_DONE, 2000);

	}

}
