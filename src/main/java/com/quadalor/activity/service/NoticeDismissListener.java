/*
 * Cancel button of the notice dialog. It performs no action, so notices stay in place, unlike the
 * confirm listener, which clears them.
 */
package com.quadalor.activity.service;

import android.content.DialogInterface;

/**
 * 通知消息取消监听
 *
 */
class NoticeDismissListener implements DialogInterface.OnClickListener {
	final KcNoticeMsgActivity activity;
	
	NoticeDismissListener(KcNoticeMsgActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Do nothing
	}
}
