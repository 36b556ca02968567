/*
 * Handles the Tencent Weibo publish result from shareToTxwb: errors and failures broadcast
 * TENCENT_SEND_FAL, success broadcasts TENCENT_SEND_SUC and logs, each only when isToast is set.
 * Unlike the Qzone callback, it broadcasts directly on whatever thread TencentApi calls it from.
 */
package com.quadalor.weibo;

import com.quadalor.base.Logger;
import com.quadalor.weibo.tencentutil.TencentCallback;

class TencentShareCallback implements TencentCallback {
	
	final WeiboSettings settings;
	private final boolean isToast;
	
	TencentShareCallback(WeiboSettings weiboSettings, boolean toast) {
		settings = weiboSettings;
		isToast = toast;
	}
	
	@Override
	public void onError(int errorCode, int statusCode) {
		if (isToast) {
			settings.broadcastAction("android.intent.action.TENCENT_SEND_FAL");
		}
	}

	@Override
	public void onFailure(int errCode, String msg) {
		if (isToast) {
			settings.broadcastAction("android.intent.action.TENCENT_SEND_FAL");
		}
	}

	@Override
	public void onSuccess(Object obj) {
		if (isToast) {
			settings.broadcastAction("android.intent.action.TENCENT_SEND_SUC");
			Logger.info("SHARE", "onSuccess_tencengweibo");
		}
	}
	
}
