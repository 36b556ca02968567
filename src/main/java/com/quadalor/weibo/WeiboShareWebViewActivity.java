/*
 * Shows the page at WeiboShareActivity.shareUrl in a WebView with JavaScript enabled and wires the
 * reload, forward and back buttons to listeners that hold this activity. onNavigate only logs the
 * code it receives. shareUrl is a public static, so any change to it must be made before this
 * activity is created to take effect.
 */
package com.quadalor.weibo;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.quadalor.R;
import com.quadalor.base.Logger;

/**
 * 分享网页 (com.dorveren.intent.action.SHARE_WEIBO_webView)：刷新、前进、后退
 */
public class WeiboShareWebViewActivity extends Activity {
	WebView webView;

	/** 1 刷新, 2 前进, 3 后退 */
	final void onNavigate(int code) {
		// Only writes a log line; it does not itself move the WebView.
		Logger.info("WeiboShareWebViewActivity", "navigate " + code);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.weibo_share_webview_w);
		webView = (WebView) findViewById(R.id.weibo_share_webview_w);
		webView.getSettings().setJavaScriptEnabled(true);
		// With a WebViewClient set, links open inside this WebView rather than in an external
		// browser.
		webView.setWebViewClient(new WebViewClient());
		findViewById(R.id.weibo_share_reload_w).setOnClickListener(new ReloadClickListener(this));
		findViewById(R.id.weibo_share_forward_w).setOnClickListener(new ForwardClickListener(this));
		findViewById(R.id.weibo_share_back_w).setOnClickListener(new BackClickListener(this));
		webView.loadUrl(WeiboShareActivity.shareUrl);
	}
}
