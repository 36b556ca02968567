/*
 * Runnable posted to the UI thread on login failures; it calls showShareError with the fixed
 * arguments 111 and 0.
 */
package com.quadalor.weibo.tencentutil;

import com.quadalor.weibo.WeiboSettings;

class LoginErrorStrTask implements Runnable {
	final LoginResultListener owner;

	LoginErrorStrTask(LoginResultListener owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		 WeiboSettings.getInstance().showShareError(111, 0);
	}
}
