/*
 * Receives the Qzone share result from TencentApi and reposts each outcome onto the activity's UI
 * thread as a runnable, which broadcasts success or failure only when isToast is set. settings is
 * package-visible so those runnables can reach broadcastAction.
 */
package com.quadalor.weibo;

import android.app.Activity;

import com.quadalor.weibo.tencentutil.TencentCallback;

class QzoneShareCallback implements TencentCallback {
	
	final WeiboSettings settings;
	private final Activity activity;
	private final boolean isToast;
	
	QzoneShareCallback(WeiboSettings setting, Activity activity, boolean toast) {
		this.settings = setting;
		this.activity = activity;
		this.isToast = toast;
	}
	
	@Override
	public void onError(int errorCode, int statusCode) {
		activity.runOnUiThread(new QzoneErrorCodeRunnable(this, isToast));	
	}

	@Override
	public void onFailure(int errCode, String msg) {
		activity.runOnUiThread(new QzoneErrorRunnable(this, isToast));	
	}

	@Override
	public void onSuccess(Object obj) {
		activity.runOnUiThread(new QzoneSuccessRunnable(this, isToast));	
	}
	
}
