package com.quadalor.weibo;

/**
 * Sends the Sina follow request and discards its response.
 */
class ReloadPageRunnable implements Runnable {
	
	final WebViewActivity activity;
	
	ReloadPageRunnable(WebViewActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		activity.weiboApi.createFriendship();
	}
}
