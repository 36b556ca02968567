/*
 * Calls the activity's weiboApi.createFriendship on whichever thread runs it; startShare gives it
 * a thread of its own, and the call's result is not used.
 */
package com.quadalor.weibo;

/**
 * Sends the Sina follow request and discards its response.
 */
class CreateFriendshipRunnable implements Runnable {
	
	final WebViewActivity activity;
	
	CreateFriendshipRunnable(WebViewActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		activity.weiboApi.createFriendship();
	}
}
