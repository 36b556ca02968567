/*
 * Turns the web client's message codes into loading-indicator changes on the auth screen: what 0
 * hides it, and any other value shows it.
 */
package com.quadalor.weibo.tencentutil;

import android.os.Handler;
import android.os.Message;

/**
 * 腾讯系登录授权界面辅助handler类，用途是显示/隐藏加载对话框
 * 
 * 
 */
class AuthViewHandler extends Handler {
	final TencentAuthView view;

	AuthViewHandler(TencentAuthView view) {
		this.view = view;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		switch (msg.what) {
		case 0:
			view.hideLoading();
			break;
		default:
			// Skips showing once the activity is finishing, so no indicator appears on a closing
			// screen.
			if (!view.isFinishing()) {
				view.showLoading();
			}
			break;
		}
	}
}
