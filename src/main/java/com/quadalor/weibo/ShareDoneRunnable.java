/*
 * Shows the share-success toast and closes the activity; because both touch the UI, the activity
 * posts this with runOnUiThread from the worker thread that delivers the request result.
 */
package com.quadalor.weibo;

import android.widget.Toast;

import com.quadalor.R;

/**
 * 分享成功：提示后关闭界面
 */
class ShareDoneRunnable implements Runnable {

	final WebViewActivity activity;

	ShareDoneRunnable(WebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		Toast.makeText(activity, R.string.weibo_share_success_w, Toast.LENGTH_SHORT).show();
		activity.finish();
	}
}
