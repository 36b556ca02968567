/*
 * Tap handler for a settings view that only dismisses the bottom panel dialog passed in at
 * construction; the settings screen itself stays open.
 */
package com.quadalor.activity.service;

import android.view.View;

import com.quadalor.activity.ui.BottomPanelDialog;

class SettingDismissClickListener implements View.OnClickListener {
	private final BottomPanelDialog dialog;
	final KcSettingActivity activity;
	SettingDismissClickListener(KcSettingActivity activity,final BottomPanelDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}

}
