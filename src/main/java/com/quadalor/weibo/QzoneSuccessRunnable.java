package com.quadalor.weibo;

import com.quadalor.base.Logger;

/**
 * Broadcasts the Qzone success action on the UI thread, and only when isToast is true.
 */
class QzoneSuccessRunnable implements Runnable {
	
	final QzoneShareCallback QzoneShareCallbackl;
	private final boolean isToast;
	
	QzoneSuccessRunnable(QzoneShareCallback param1,boolean isToast) {
		this.QzoneShareCallbackl = param1;
		this.isToast = isToast;
	}
	
	@Override
	public void run() {
		if (isToast) {
			QzoneShareCallbackl.settings.broadcastAction("android.intent.action.QZONE_SEND_SUC");
			Logger.info("SHARE", "onSuccess");
		}
	}
	
}
