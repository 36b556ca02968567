package com.quadalor.activity.service;

import android.view.View;

import com.quadalor.activity.ui.BottomPanelDialog;

/**
 * 设置“私密模式三号”监听
 *
 */
class SettingModeThreeListener implements View.OnClickListener {
	final KcSettingActivity activity;
	private final BottomPanelDialog dialog;
	
	SettingModeThreeListener(KcSettingActivity activity, BottomPanelDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		dialog.dismiss();
		activity.openPrivacyPwdSetting(3);
	}
}
