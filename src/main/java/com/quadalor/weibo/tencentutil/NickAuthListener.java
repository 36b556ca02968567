/*
 * Receives the nickname fetch result. Success stores data.toString() as the screen name, shows the
 * share tip and closes the screen; an error or failure only closes the screen.
 */
package com.quadalor.weibo.tencentutil;

import com.quadalor.weibo.WeiboSettings;

class NickAuthListener implements TencentCallback {
	final TencentAuthView view;

	NickAuthListener(TencentAuthView view) {
		this.view = view;
	}

	@Override
	public void onError(int errorCode, int statusCode) {
		view.finish();
	}

	@Override
	public void onFailure(int errorCode, String errorMsg) {
		view.finish();
	}

	@Override
	public void onSuccess(Object data) {
		// 记录用户的nickname
		WeiboSettings.getInstance().saveScreenName(view.weiboName,
				data.toString());

		// 授权成功时，显示支持写信息
		view.showShareTip();

		// 关闭界面
		view.finish();
	}
}
