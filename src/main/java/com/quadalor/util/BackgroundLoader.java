/*
 * Runs loader.download for one request, then sends the result to replyHandler as message what 0
 * with the LoadResult in obj. ResultHandler then passes it on to its LoadCallback.
 */
package com.quadalor.util;

import android.os.Handler;
import android.os.Message;

class BackgroundLoader implements Runnable {
	final ImageDownloader loader;
	private final LoadResult request;
	private final Handler replyHandler;

	BackgroundLoader(ImageDownloader downloader,
			LoadResult loadResult, Handler handler) {
		this.loader = downloader;
		this.request = loadResult;
		this.replyHandler = handler;
	}

	@Override
	public void run() {
		LoadResult result = loader.download(this.request);
		Message message = new Message();
		message.what = 0;
		message.obj = result;
		this.replyHandler.sendMessage(message);
	}
}
