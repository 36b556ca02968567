/*
 * Runs as a task that reads the download address saved under DfineAlipayDownUrl and passes it to
 * KcCoreService.downloadFile, together with whether WiFi is connected.
 */
package com.quadalor.service;

import android.content.Context;

import com.quadalor.base.PrefsUtil;

class AlipayDownloadTask implements Runnable{
	final KcCoreService service;
	private final Context context;
	AlipayDownloadTask(KcCoreService service,Context context) {
		this.service = service;
		this.context = context;
	}

	@Override
	public void run() {
		String url = PrefsUtil.getString(context, "DfineAlipayDownUrl");
		KcCoreService.downloadFile(url, KcCoreService.isWifiConnected(context), context);
	}

}
