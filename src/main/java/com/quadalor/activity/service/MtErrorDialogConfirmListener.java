/*
 * Confirm button of the error screen's hotline choice dialog. It closes the screen, passes "000"
 * to KcUtil.handleUrl, then starts MtErrorHotlineCallRunnable on its own thread with this
 * listener.
 */
package com.quadalor.activity.service;

import android.content.DialogInterface;

import com.quadalor.util.KcUtil;

class MtErrorDialogConfirmListener implements DialogInterface.OnClickListener {
	final KcMtErrorActivity activity;
	String phoneNumber = "";
	
	public MtErrorDialogConfirmListener(KcMtErrorActivity activity,String phoneNumber){
		this.activity = activity;
		this.phoneNumber = phoneNumber;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.finish();
		KcUtil.handleUrl("000", activity.mContext, 0, null);
		new Thread(new MtErrorHotlineCallRunnable(this)).start();
	}

}
