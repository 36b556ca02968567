/*
 * Toggles the keypad tone flag on the owning activity, saves it, and asks that activity's handler
 * to refresh the tone display.
 */
package com.quadalor.activity.service;

import android.view.View;

import com.quadalor.base.PrefsUtil;

/**
 * 设置按键音点击监听
 *
 */
class KeypadToneToggleListener implements View.OnClickListener {
	final KcSetKeypadToneActivity activity;
	
	KeypadToneToggleListener(KcSetKeypadToneActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		//修改按键音状态并通过Handler发消息给主界面修改UI
		activity.toneEnabled = !activity.toneEnabled;
		// Saved before the message is sent, so the handler and later sessions both see the new
		// value.
		PrefsUtil.putBoolean(activity.mContext, PrefsUtil.KEY_KEYPAD_TONE, activity.toneEnabled);
		activity.mBaseHandler.sendEmptyMessage(KcSetKeypadToneActivity.MSG_SHOW_TONE_STATE);
	}
}
