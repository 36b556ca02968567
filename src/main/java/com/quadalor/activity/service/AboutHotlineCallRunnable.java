/*
 * Dials owner.phoneNumber through DialUtil.dialNumber, making sure the call itself happens on the
 * main thread.
 */
package com.quadalor.activity.service;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.quadalor.KC2011;
import com.quadalor.util.DialUtil;

/**
 * 关于页面“MM拨打”客服热线：先回到拨号页，稍等片刻后在主线程用MM拨打客服电话。
 */
class AboutHotlineCallRunnable implements Runnable {
	final AboutCallDialogListener owner;

	AboutHotlineCallRunnable(AboutCallDialogListener owner) {
		this.owner = owner;
	}

	public void run() {
		// Off the main thread it waits one second, then reposts itself to the main looper; that
		// second run takes the else branch and dials.
		if (Looper.myLooper() != Looper.getMainLooper()) {
			// 等待拨号页打开
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				// An interrupt only cuts the wait short; the runnable is still posted afterwards.
				e.printStackTrace();
			}
			new Handler(Looper.getMainLooper()).post(this);
		} else {
			// Prefers the static KC2011.mContext and falls back to the owning activity's mContext
			// when that is null.
			Context context = KC2011.mContext != null ? KC2011.mContext : owner.activity.mContext;
			DialUtil.dialNumber("", owner.phoneNumber, "", context);
		}
	}
}
