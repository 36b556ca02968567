package com.quadalor.activity.service;

import android.view.View;

class UpgradeClickListener implements View.OnClickListener {
	final KcUpgradeActivity activity;
	UpgradeClickListener(
			KcUpgradeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.loadProgressDialog(activity.getResources().getString(2131296611));
		activity.mBaseHandler.sendEmptyMessageDelayed(0, 2000);

	}

}
