/*
 * Click handler for a BottomPanelDialog option. It closes the panel and then calls
 * KcSettingActivity.openPrivacyPwdSetting with TYPE_SETUP, the third mode next to the two verify
 * modes.
 */
package com.quadalor.activity.service;

import android.view.View;

import com.quadalor.activity.ui.BottomPanelDialog;
import com.quadalor.activity.ui.KcPrivacyPwdSettingActivity;

class PrivacyPwdSetupListener implements View.OnClickListener {
	private final BottomPanelDialog dialog;
	final KcSettingActivity activity;
	PrivacyPwdSetupListener(KcSettingActivity activity,final BottomPanelDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		activity.openPrivacyPwdSetting(KcPrivacyPwdSettingActivity.TYPE_SETUP);
	}

}
