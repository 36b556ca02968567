/*
 * Any broadcast it receives posts KcNoticeMsgActivity.MSG_REFRESH_LIST to that activity's
 * mBaseHandler. The intent is ignored, and the work happens in the handler.
 */
package com.quadalor.activity.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 通知加载或更新后刷新列表（消息0）
 */
class NoticeReceiver extends BroadcastReceiver {
	final KcNoticeMsgActivity activity;

	NoticeReceiver(KcNoticeMsgActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.mBaseHandler.sendEmptyMessage(KcNoticeMsgActivity.MSG_REFRESH_LIST);
	}
}
