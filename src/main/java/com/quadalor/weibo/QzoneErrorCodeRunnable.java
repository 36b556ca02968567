/*
 * Runs on the UI thread after a Qzone share error and broadcasts QZONE_SEND_FAL only when isToast
 * is set.
 */
package com.quadalor.weibo;

class QzoneErrorCodeRunnable implements Runnable {

	final QzoneShareCallback callback;
	private final boolean isToast;
	
	QzoneErrorCodeRunnable(QzoneShareCallback callback, boolean isToast) {
		this.callback = callback;
		this.isToast = isToast;
	}
	
	@Override
	public void run() {
		if (isToast) {
			callback.settings.broadcastAction("android.intent.action.QZONE_SEND_FAL");
		}
	}
	
}
