/*
 * Confirm button of the notice dialog, which clears the stored notices through KcUtil using the
 * owning activity's context.
 */
package com.quadalor.activity.service;

import android.content.DialogInterface;

import com.quadalor.util.KcUtil;

/**
 * 通知消息确认监听
 *
 */
class NoticeConfirmListener implements DialogInterface.OnClickListener {
	final KcNoticeMsgActivity activity;
	
	NoticeConfirmListener(KcNoticeMsgActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		KcUtil.clearNotices(activity.mContext);
	}
}
