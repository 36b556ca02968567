/*
 * Timer task that polls ApkDownloader's byte counters and reports to its handler. While
 * downloading it sends MSG_PROGRESS with "dlsize" and "maxsize". Once the download is complete it
 * cancels the timer and sends MSG_DONE with the saved path.
 */
package com.quadalor.util;

import android.os.Bundle;
import android.os.Message;

import com.quadalor.service.KcCoreService;

import java.util.TimerTask;

class ApkProgressTimerTask extends TimerTask {
	final ApkDownloader downloader;

	ApkProgressTimerTask(ApkDownloader downloader) {
		this.downloader = downloader;
	}

	@Override
	public void run() {
		Message msg = downloader.handler.obtainMessage();
		Bundle bundle = new Bundle();

		// The nonzero check matters while the total is still 0: without it, 0 >= 0 would report
		// completion before any bytes arrive.
		if (downloader.totalBytes != 0
				&& downloader.downloadedBytes >= downloader.totalBytes) {
			downloader.timer.cancel();

			String fileUrl = KcCoreService.saveDir + downloader.fileName;
			bundle.putString("filePath", fileUrl);

			msg.setData(bundle);
			msg.what = ApkDownloader.MSG_DONE;
		} else {
			bundle.putInt("dlsize", downloader.downloadedBytes);
			bundle.putInt("maxsize", downloader.totalBytes);

			msg.setData(bundle);
			msg.what = ApkDownloader.MSG_PROGRESS;
		}
		downloader.handler.sendMessage(msg);
	}
}
