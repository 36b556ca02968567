/*
 * Drives the progress dialog and error view around KcHtmlActivity's WebView. A page start opens
 * the progress dialog. An error dismisses it, hides the WebView and shows scrollView with
 * errorLayout.
 */
package com.quadalor.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.quadalor.R;

/*
 * 页面加载：开始时显示进度框，链接在本页打开，tel: 链接拨号，加载失败显示错误界面
 */
class HtmlWebViewClient extends WebViewClient {
	final KcHtmlActivity activity;
	final String flag;
	final String uidflag;
	final String mPakDesc;

	HtmlWebViewClient(KcHtmlActivity activity, String flag, String uidflag, String mPakDesc) {
		this.activity = activity;
		this.flag = flag;
		this.uidflag = uidflag;
		this.mPakDesc = mPakDesc;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		activity.loadProgressDialog(activity.getResources().getString(R.string.loading_text));
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		if (url.startsWith("tel:")) {
			activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(url)));
		} else {
			// Returning true after loadUrl keeps every non-tel link inside this WebView instead of
			// handing it to another app.
			view.loadUrl(url);
		}
		return true;
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		activity.dismissProgressDialog();
		// The WebView stays hidden after an error; nothing in this class makes it visible again.
		view.setVisibility(View.GONE);
		activity.scrollView.setVisibility(View.VISIBLE);
		activity.errorLayout.setVisibility(View.VISIBLE);
	}
}
