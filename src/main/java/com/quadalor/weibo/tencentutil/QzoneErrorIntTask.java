/*
 * Runnable posted to the UI thread on Qzone errors; it calls showShareError with the fixed
 * arguments 111 and 0.
 */
package com.quadalor.weibo.tencentutil;

import com.quadalor.weibo.WeiboSettings;

class QzoneErrorIntTask implements Runnable {

	final QzoneAuthListener owner;

	QzoneErrorIntTask(QzoneAuthListener owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		 WeiboSettings.getInstance().showShareError(111, 0);
	}
}
