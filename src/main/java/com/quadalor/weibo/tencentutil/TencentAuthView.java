/*
 * Runs Tencent Weibo or Qzone authorization in a WebView chosen by the "weiboName" extra.
 * AuthWebViewClient passes the callback address to handleAuthCallback. There a Weibo code is
 * exchanged for a token, or a Qzone token is kept and its openid fetched, and any other callback
 * shows an error and closes. The listeners hold this activity and continue through fetchUserInfo
 * and the loading helpers.
 */
package com.quadalor.weibo.tencentutil;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Toast;

import com.quadalor.R;
import com.quadalor.weibo.WeiboSettings;

/**
 * 腾讯微博 / QQ空间授权界面。extra weiboName = "txwb" 或 "qzone"
 */
public class TencentAuthView extends Activity {
	Handler handler;
	boolean isTencentWeibo;
	View loadingView;
	String accessToken;
	String weiboName;
	Context context;
	private WebView webView;

	/**
	 * 授权回调：txwb 带 code 换令牌，qzone 带 access_token 再取 openid；都没有时是授权失败
	 */
	void handleAuthCallback(String url) {
		// Same fragment trick as SinaSession: '#' becomes '?' or '&', so a Qzone
		// "...#access_token=x" can be read as a query parameter.
		Uri uri = Uri.parse(url.replace('#', url.indexOf('?') == -1 ? '?' : '&'));
		String code = uri.getQueryParameter("code");
		String token = uri.getQueryParameter("access_token");
		// Each target accepts only its own kind of result, so a Qzone token that reaches Tencent
		// Weibo still counts as a failure.
		if (isTencentWeibo && code != null && code.length() > 0) {
			TencentApi.getInstance().requestToken(code, new LoginResultListener(this));
		} else if (!isTencentWeibo && token != null && token.length() > 0) {
			// Kept for the listener that receives the openid, since that response carries only the
			// openid.
			accessToken = token;
			TencentApi.getInstance().getOpenId(token, new QzoneAuthListener(this));
		} else {
			WeiboSettings.getInstance().showShareError(111, 0);
			finish();
		}
	}

	void hideLoading() {
		// Posted to the UI thread, so the request listeners can call this from their worker
		// threads.
		runOnUiThread(new HideProgressTask(this));
	}

	void showLoading() {
		runOnUiThread(new ShowProgressTask(this));
	}

	void showShareTip() {
		// Builds a Toast directly, so it must be called on the UI thread.
		Toast.makeText(context, R.string.weibo_auth_success_w, Toast.LENGTH_SHORT).show();
	}

	/** 取用户昵称 */
	void fetchUserInfo() {
		TencentApi.getInstance().getNick(weiboName, new NickAuthListener(this));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.tencent_auth_w);
		context = this;
		handler = new AuthViewHandler(this);
		weiboName = getIntent().getStringExtra("weiboName");
		// Any name other than "txwb" runs the Qzone flow, matching TencentApi.getAuthorizeUrl.
		isTencentWeibo = "txwb".equals(weiboName);
		loadingView = findViewById(R.id.tencent_auth_loading_w);
		webView = (WebView) findViewById(R.id.tencent_auth_webview_w);
		webView.getSettings().setJavaScriptEnabled(true);
		// The client is set before the load, so the first callback address is already intercepted.
		webView.setWebViewClient(new AuthWebViewClient(this));
		webView.loadUrl(TencentApi.getInstance().getAuthorizeUrl(weiboName));
	}
}
