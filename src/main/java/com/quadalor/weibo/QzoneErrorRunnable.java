package com.quadalor.weibo;

/**
 * Broadcasts the Qzone failure action for onFailure, and only when isToast is true.
 */
class QzoneErrorRunnable implements Runnable {
	
	final QzoneShareCallback QzoneShareCallbackl2;
	private final boolean isToast;

	QzoneErrorRunnable( QzoneShareCallback param1, boolean isToast) {
		this.QzoneShareCallbackl2 = param1;
		this.isToast = isToast;
	}

	@Override
	public void run() {
		if (isToast) {
			QzoneShareCallbackl2.settings.broadcastAction("android.intent.action.QZONE_SEND_FAL");
		}
	}
	
}
