package com.quadalor.weibo;

import com.quadalor.weibo.api.WeiboException;

/**
 * Passes the exception's status code to showSinaError as the Sina error code, with the toast
 * always shown.
 */
class ShareResultRunnable implements Runnable {	
	
	final WebViewActivity activity;
	private final WeiboException e;

	ShareResultRunnable(WebViewActivity arg1, WeiboException error) {
		activity = arg1;
		e = error;
	}
	
	@Override
	public void run() {
		WeiboSettings.getInstance().showSinaError(activity, e.getStatusCode(), true);
	}
}
