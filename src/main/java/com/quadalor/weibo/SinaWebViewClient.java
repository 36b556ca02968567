/*
 * Watches every page the Sina authorization WebView opens, hands any address under the session's
 * callback address to SinaSession.handleRedirect, and reports load errors through
 * ShowErrorRunnable on the UI thread.
 */
package com.quadalor.weibo;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.quadalor.weibo.api.SinaSession;

/**
 * 新浪授权页：跳到回调地址时交给会话处理
 */
class SinaWebViewClient extends WebViewClient {

	final WebViewActivity activity;

	SinaWebViewClient(WebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// True for the callback address, so the WebView does not load it itself; any other address
		// loads as usual.
		return SinaSession.getInstance().handleRedirect(url);
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		// A second check at page start; stopping the load keeps the callback page from being
		// shown.
		if (SinaSession.getInstance().handleRedirect(url)) {
			view.stopLoading();
		}
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		activity.runOnUiThread(new ShowErrorRunnable(activity));
	}
}
