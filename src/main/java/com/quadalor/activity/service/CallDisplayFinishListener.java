/*
 * Dialog button handler that closes the call display screen, then passes "200" to KcUtil.handleUrl
 * with that screen's context.
 */
package com.quadalor.activity.service;

import android.content.DialogInterface;

import com.quadalor.util.KcUtil;

class CallDisplayFinishListener implements DialogInterface.OnClickListener {
	final KcCallDisplayActivity activity;
	CallDisplayFinishListener(
			KcCallDisplayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.finish();
		KcUtil.handleUrl("200", activity.mContext, 0, null);
		}
}
