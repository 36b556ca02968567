/*
 * Settings panel option that dismisses the bottom panel, finishes the settings screen, and hands
 * the code "200" to KcUtil.handleUrl.
 */
package com.quadalor.activity.service;

import android.view.View;

import com.quadalor.activity.ui.BottomPanelDialog;
import com.quadalor.util.KcUtil;

/**
 * 设置面板选项点击监听：关闭当前界面并跳转到“200”对应页面
 *
 */
class SettingExitListener implements View.OnClickListener {
	final KcSettingActivity activity;
	private final BottomPanelDialog dialog;
	
	SettingExitListener(KcSettingActivity activity, BottomPanelDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		// The panel is dismissed before the activity finishes, so it is not left attached to a
		// closing window.
		dialog.dismiss();
		activity.finish();
		KcUtil.handleUrl("200", activity.mContext, 0, null);
	}
}
