/*
 * Shows the Sina error toast for a failed share, passing the exception's status code to
 * showSinaError, which may also clear the stored Sina login.
 */
package com.quadalor.weibo;

import com.quadalor.weibo.api.WeiboException;

class ShareResultRunnable implements Runnable {	
	
	final WebViewActivity activity;
	private final WeiboException error;

	ShareResultRunnable(WebViewActivity activity, WeiboException error) {
		this.activity = activity;
		this.error = error;
	}
	
	@Override
	public void run() {
		WeiboSettings.getInstance().showSinaError(activity, error.getStatusCode(), true);
	}
}
