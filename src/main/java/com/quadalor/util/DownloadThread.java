/*
 * Runs StorageUtil.download on its own thread while a one-second Timer reports progress through
 * ProgressTimerTask.
 */
package com.quadalor.util;

import java.util.Timer;

public class DownloadThread extends Thread
{
	final StorageUtil storageUtil;
	private String url;
	private boolean background;
	boolean showNotification;

	public DownloadThread(StorageUtil storageutil, String url,
			boolean background, boolean showNotification)
	{
		super();
		storageUtil = storageutil;
		this.url = url;
		this.background = background;
		this.showNotification = showNotification;
		// The Timer is created here so that it exists on StorageUtil before run schedules on it,
		// and so that ProgressTimerTask can cancel it.
		storageutil.timer = new Timer();
	}

	@Override
	public void run()
	{
		super.run();
		// Ticks start at once and repeat every second while download blocks this thread.
		storageUtil.timer.schedule(new ProgressTimerTask(this), 0, 1000);
		storageUtil.download(url, background, showNotification);
	}
}
