package com.quadalor.weibo;

/**
 * Broadcasts the same failure action for onError, and only when isToast is true.
 */
class QzoneErrorCodeRunnable implements Runnable {

	final QzoneShareCallback QzoneShareCallbackl1;
	private final boolean isToast;
	
	QzoneErrorCodeRunnable(QzoneShareCallback param1, boolean isToast) {
		this.QzoneShareCallbackl1 = param1;
		this.isToast = isToast;
	}
	
	@Override
	public void run() {
		if (isToast) {
			QzoneShareCallbackl1.settings.broadcastAction("android.intent.action.QZONE_SEND_FAL");
		}
	}
	
}
