/*
 * Starts a new thread per request with no queue or limit, so concurrent requests run in parallel
 * and their callbacks arrive in any order.
 */
package com.quadalor.weibo.api;

import android.content.Context;

/**
 * 异步请求：结果交给 RequestCallback
 */
public class WeiboRequester {
	final SinaSession session;

	public WeiboRequester(SinaSession session) {
		this.session = session;
	}

	public void request(Context context, String url, RequestParams params, String method,
			RequestCallback callback) {
		new Thread(new WeiboRequestTask(this, context, url, params, method, callback)).start();
	}
}
