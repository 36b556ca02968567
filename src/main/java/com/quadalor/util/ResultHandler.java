/*
 * Delivers a LoadResult posted by BackgroundLoader to its callback on the thread of this handler's
 * Looper.
 */
package com.quadalor.util;

import android.os.Handler;
import android.os.Message;

class ResultHandler extends Handler {
	final ImageDownloader loader;
	private final LoadCallback callback;

	ResultHandler(ImageDownloader downloader, LoadCallback loadCallback) {
		this.loader = downloader;
		this.callback = loadCallback;
	}

	public void handleMessage(Message msg) {
		LoadResult result = (LoadResult) msg.obj;
		this.callback.onLoaded(result);
		super.handleMessage(msg);
	}
}
