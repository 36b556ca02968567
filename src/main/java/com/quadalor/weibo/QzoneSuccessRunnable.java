/*
 * On the UI thread after a successful Qzone share, broadcasts QZONE_SEND_SUC and logs it, but only
 * when the share was started with isToast true.
 */
package com.quadalor.weibo;

import com.quadalor.base.Logger;

class QzoneSuccessRunnable implements Runnable {
	
	final QzoneShareCallback callback;
	private final boolean isToast;
	
	QzoneSuccessRunnable(QzoneShareCallback callback,boolean isToast) {
		this.callback = callback;
		this.isToast = isToast;
	}
	
	@Override
	public void run() {
		if (isToast) {
			callback.settings.broadcastAction("android.intent.action.QZONE_SEND_SUC");
			Logger.info("SHARE", "onSuccess");
		}
	}
	
}
