/*
 * Confirm button of the hotline choice dialog built by AboutHotlineClickListener: it closes the
 * about screen, passes "000" to KcUtil.handleUrl, then starts AboutHotlineCallRunnable on a new
 * thread with this listener.
 */
package com.quadalor.activity.service;

import android.content.DialogInterface;

import com.quadalor.util.KcUtil;

class AboutCallDialogListener implements DialogInterface.OnClickListener {
	String phoneNumber = "";
	final KcAboutActivity activity;
	
	public AboutCallDialogListener(KcAboutActivity activity,String phoneNumber){
		this.activity = activity;
		this.phoneNumber = phoneNumber;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.finish();
		KcUtil.handleUrl("000", activity.mContext, 0, null);
		new Thread(new AboutHotlineCallRunnable(this)).start();
		}

}
