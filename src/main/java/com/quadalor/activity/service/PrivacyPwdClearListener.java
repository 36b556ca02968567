/*
 * Click handler for a BottomPanelDialog option. It first closes the dialog, then asks
 * KcSettingActivity.openPrivacyPwdSetting to open in TYPE_VERIFY_TO_CLEAR mode, in that order.
 */
package com.quadalor.activity.service;

import android.view.View;

import com.quadalor.activity.ui.BottomPanelDialog;
import com.quadalor.activity.ui.KcPrivacyPwdSettingActivity;

/**
 * 设置“私密模式三号”监听
 *
 */
class PrivacyPwdClearListener implements View.OnClickListener {
	final KcSettingActivity activity;
	private final BottomPanelDialog dialog;
	
	PrivacyPwdClearListener(KcSettingActivity activity, BottomPanelDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		dialog.dismiss();
		activity.openPrivacyPwdSetting(KcPrivacyPwdSettingActivity.TYPE_VERIFY_TO_CLEAR);
	}
}
