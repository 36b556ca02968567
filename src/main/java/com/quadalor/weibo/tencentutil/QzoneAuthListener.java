/*
 * Handles the Qzone openid result. On success it saves the token the view already holds, saves the
 * openid taken from data, and clears the binding hints. When both are non-empty it reports a first
 * bind, then calls fetchUserInfo to get the nickname. Errors and failures post share-error tasks
 * to the UI thread.
 */
package com.quadalor.weibo.tencentutil;

import android.content.Intent;

import com.quadalor.base.PrefsUtil;
import com.quadalor.service.KcCoreService;
import com.quadalor.weibo.WeiboSettings;

/**
 * 腾讯QQ空间授权的结果侦听器
 * 
 */
class QzoneAuthListener implements TencentCallback {
	final TencentAuthView view;

	QzoneAuthListener(TencentAuthView view) {
		this.view = view;
	}

	@Override
	public void onError(int errorCode, int statusCode) {
		view.runOnUiThread(new QzoneErrorIntTask(this));
	}

	@Override
	public void onFailure(int errorCode, String errorMsg) {
		view.runOnUiThread(new QzoneErrorStrTask(this));
	}

	@Override
	public void onSuccess(Object data) {

		// Only the openid comes from data. The token is whatever view.accessToken holds when this
		// runs, and a null or empty token skips the bind below.
		String openid = data.toString();
		// 记录access_token
		WeiboSettings.getInstance().saveToken(view.weiboName,
				view.accessToken);

		// 记录用户uid
		WeiboSettings.getInstance().saveOpenId(view.weiboName,
				openid);
		// 此刻不需要提醒
		WeiboSettings.getInstance().saveBindingHint(view.weiboName, false);
		WeiboSettings.getInstance().saveBindingHint("cur" + view.weiboName, false);

		// The bind and the firstbind broadcast need both the token and the openid to be non-empty.
		if (view.accessToken != null && openid != null && openid.length() > 0
				&& view.accessToken.length() > 0) {
			PrefsUtil.putBoolean(view.context, "firstbind_qqkj", true);
			KcCoreService.bindThirdParty(view.accessToken, TencentApi.QZONE_APP_ID,
					data.toString(), "qzone", view.context);

			Intent intent = new Intent("com.dorveren.wldh.action.firstbind");
			view.context.sendBroadcast(intent);
		}

		// 拿到用户昵称
		view.fetchUserInfo();
	}
}
