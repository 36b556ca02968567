/*
 * Runs one blocking SinaSession.request on a worker thread and passes the outcome to the
 * RequestCallback on that same thread. Callbacks therefore must post any UI work themselves.
 */
package com.quadalor.weibo.api;

import android.content.Context;

import java.io.IOException;

/**
 * 在后台线程里发出请求并把结果交给回调
 */
class WeiboRequestTask implements Runnable {
	final WeiboRequester requester;
	private final Context context;
	private final String url;
	private final RequestParams params;
	private final String method;
	private final RequestCallback callback;

	WeiboRequestTask(WeiboRequester requester, Context context, String url, RequestParams params,
			String method, RequestCallback callback) {
		this.requester = requester;
		this.context = context;
		this.url = url;
		this.params = params;
		this.method = method;
		this.callback = callback;
	}

	@Override
	public void run() {
		try {
			// The token is read when the task runs, not when it is queued, so a token saved in
			// between is used.
			String response = requester.session.request(context, url, params, method,
					requester.session.getAccessToken());
			callback.onComplete(response);
		} catch (WeiboException e) {
			// Only exceptions wrapping an IOException become onIOException; HTTP errors from the
			// server, which have no cause, go to onError.
			if (e.getCause() instanceof IOException) {
				callback.onIOException((IOException) e.getCause());
			} else {
				callback.onError(e);
			}
		}
	}
}
