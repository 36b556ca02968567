/*
 * Drives the auth WebView. Page starts and navigations send message 1 (show loading) to the
 * screen's handler, while page finishes and load errors send 0 (hide loading). Callback URLs are
 * routed to handleAuthCallback instead of being browsed normally.
 */
package com.quadalor.weibo.tencentutil;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class AuthWebViewClient extends WebViewClient {
	final TencentAuthView view;

	AuthWebViewClient(TencentAuthView view) {
		this.view = view;
	}

	@Override
	public void onReceivedSslError(WebView view, SslErrorHandler handler,
			SslError error) {
		// Cancels the load on any SSL error, so such pages are never shown.
		handler.cancel();
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		this.view.handler.sendEmptyMessage(0);
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		// In the Tencent weibo flow, a page starting with this prefix is handled as the callback;
		// loading is still signalled afterwards.
		if (this.view.isTencentWeibo
				&& url.startsWith("http://wap.example")) {
			this.view.handleAuthCallback(url);
		}
		this.view.handler.sendEmptyMessage(1);
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView wv, String url) {
		// 特殊处理回调地址
		if (url.startsWith("tencentauth://auth.qq.com?")) {
			this.view.handleAuthCallback(url);
			// Returning true stops the WebView from trying to load the custom-scheme callback URL
			// itself.
			return true;
		}

		this.view.handler.sendEmptyMessage(1);
		return false;
	}

	@Override
	public void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		this.view.handler.sendEmptyMessage(0);
		super.onReceivedError(view, errorCode, description, failingUrl);
	}
}
