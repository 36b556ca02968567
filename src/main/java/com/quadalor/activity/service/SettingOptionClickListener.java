package com.quadalor.activity.service;

import android.view.View;

import com.quadalor.activity.ui.BottomPanelDialog;

class SettingOptionClickListener implements View.OnClickListener {
	private final BottomPanelDialog dialog;
	final KcSettingActivity activity;
	SettingOptionClickListener(KcSettingActivity activity,final BottomPanelDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		activity.openPrivacyPwdSetting(1);
	}

}
