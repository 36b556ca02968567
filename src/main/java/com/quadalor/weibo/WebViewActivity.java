/*
 * Shares to Sina Weibo from one screen. onCreate either starts sharing at once when a session
 * exists or loads the authorization page, whose redirect reaches SinaAuthListener and then
 * startShare. startShare hides the view and starts three independent worker threads. Results of
 * requests given this activity as RequestCallback arrive on a worker thread, so each callback
 * posts a Runnable to the UI thread.
 */
package com.quadalor.weibo;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;

import com.quadalor.R;
import com.quadalor.weibo.api.RequestCallback;
import com.quadalor.weibo.api.WeiboException;

import java.io.IOException;

/**
 * 分享到新浪微博：未授权时先在网页里授权，授权后关注官方微博、记录昵称并发出分享
 */
public class WebViewActivity extends Activity implements RequestCallback {
	/** 新浪微博应用 */
	private static final String SINA_SOURCE = "YOUR_SINA_APP_KEY";
	private static final String SINA_APP_SECRET = "YOUR_SINA_APP_SECRET";
	View webViewContainer;
	/**
	 * Created in onCreate and shared with the Runnables and listeners of this package, which reach
	 * it through their activity field.
	 */
	WeiboApiClient weiboApi;
	Context context;
	WebView webView;

	/** 已授权：关注、记录昵称并分享 */
	final void startShare() {
		// Posted rather than run directly, because startShare can be called from a non-UI thread.
		runOnUiThread(new HideViewRunnable(this));
		// The three threads run concurrently, with no order among binding the name, following and
		// sharing, and none waits for the others.
		new Thread(new BindScreenNameRunnable(this)).start();
		new Thread(new CreateFriendshipRunnable(this)).start();
		new Thread(new ShareRunnable(this)).start();
	}

	@Override
	public void onComplete(String response) {
		// The response body is not read; any 2xx result counts as success.
		runOnUiThread(new ShareDoneRunnable(this));
	}

	@Override
	public void onIOException(IOException e) {
		runOnUiThread(new ShowErrorRunnable(this));
	}

	@Override
	public void onError(WeiboException e) {
		runOnUiThread(new ShareResultRunnable(this, e));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView; Android rejects the request
		// afterwards.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.weibo_webview_w);
		context = this;
		webViewContainer = findViewById(R.id.weibo_webview_container_w);
		webView = (WebView) findViewById(R.id.weibo_webview_w);
		weiboApi = WeiboApiClient.create(SINA_SOURCE, SINA_SOURCE, SINA_APP_SECRET);
		// When already logged in, the WebView is never given a page and sharing starts at once.
		if (weiboApi.isLoggedIn()) {
			startShare();
		} else {
			// The listener is set before the page loads, so a redirect that arrives quickly still
			// finds a listener.
			weiboApi.setAuthListener(new SinaAuthListener(this));
			webView.getSettings().setJavaScriptEnabled(true);
			webView.setWebViewClient(new SinaWebViewClient(this));
			// From here on, SinaWebViewClient watches each address and SinaAuthListener receives
			// the result.
			webView.loadUrl(weiboApi.buildAuthUrl());
		}
	}
}
