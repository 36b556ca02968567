/*
 * Fires every second from the DownloadThread timer, logs the sizes, and asks DownloadHandler to
 * refresh either the notification (code 11) or the dialog (code 1). Once downloadedSize reaches a
 * nonzero maxSize, it cancels the timer and sends the matching close code, 10 or 0.
 */
package com.quadalor.util;

import com.quadalor.base.Logger;

import java.util.TimerTask;

class ProgressTimerTask extends TimerTask
{
	final DownloadThread downloadThread;

	ProgressTimerTask(DownloadThread downloadthread)
	{
		super();
		downloadThread = downloadthread;
	}

	@Override
	public void run()
	{
		Logger.info("DGK", "maxsize = " + downloadThread.storageUtil.maxSize
				+ ", dlsize = " + downloadThread.storageUtil.downloadedSize);
		// showNotification selects the notification code pair over the dialog code pair.
		if (downloadThread.showNotification)
		{
			downloadThread.storageUtil.handler.sendEmptyMessage(11);
			// A maxSize of 0 (total unknown) never counts as complete, so the timer keeps running.
			if (downloadThread.storageUtil.maxSize != 0
					&& downloadThread.storageUtil.downloadedSize >= downloadThread.storageUtil.maxSize)
			{
				downloadThread.storageUtil.timer.cancel();
				downloadThread.storageUtil.handler.sendEmptyMessage(10);
			}
		}
		else
		{
			downloadThread.storageUtil.handler.sendEmptyMessage(1);
			if (downloadThread.storageUtil.maxSize != 0
					&& downloadThread.storageUtil.downloadedSize >= downloadThread.storageUtil.maxSize)
			{
				downloadThread.storageUtil.timer.cancel();
				downloadThread.storageUtil.handler.sendEmptyMessage(0);
			}
		}
	}

}
