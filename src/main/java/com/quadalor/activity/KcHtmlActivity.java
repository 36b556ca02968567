/*
 * Screen that shows a web page whose url, title and flags arrive as intent extras. The title
 * decides which action button sits under the page and what it does, or hides that row. The WebView
 * gets a download listener, a client built from the flag extras and a chrome client that closes
 * the progress dialog at full progress. Back steps through page history before leaving, and
 * onDestroy wipes the WebView's history, cache, form data and cache databases.
 */
package com.quadalor.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CacheManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.quadalor.KcApplication;
import com.quadalor.R;
import com.quadalor.base.Logger;
import com.umeng.fb.FeedbackAgent;

import java.io.File;

public class KcHtmlActivity extends KcBaseActivity {

	WebView webView;
	ScrollView scrollView;
	LinearLayout loadingLayout;
	LinearLayout errorLayout;
	LinearLayout emptyLayout;
	LinearLayout contentLayout;
	TextView statusText;
	TextView hintText;
	String title;
	FeedbackAgent feedbackAgent;
	private final String tag = "KcHtmlActivity";
	String extraText = "";
	int mode = 0;

	private Button actionButton;

	/**
	 * Built with this activity at field initialization; initWebView attaches one of them to the
	 * action button depending on the title.
	 */
	private View.OnClickListener inviteFriendsClickListener = new InviteFriendsClickListener(
			this);
	private View.OnClickListener favourableClickListener = new FavourableClickListener(
			this);
	private View.OnClickListener confirmCloseClickListener = new ConfirmCloseClickListener(
			this);
	private View.OnClickListener goBackClickListener = new GoBackClickListener(
			this);

	@SuppressLint("SetJavaScriptEnabled")
	private void initWebView() {

		webView = (WebView) findViewById(R.id.webview);
		Intent intent = getIntent();
		title = intent.getStringExtra("title");
		// A missing title becomes empty so the equals checks below cannot throw, and the title bar
		// is hidden.
		if (title == null) {
			title = "";
			setTitleGone();
		}

		mTitleTextView.setText(title);
		scrollView = (ScrollView) findViewById(R.id.error_scroll);
		// These three extras are only forwarded to HtmlWebViewClient and are null when absent.
		final String flag = intent.getStringExtra("flag");
		final String uidflag = intent.getStringExtra("uidflag");
		final String mPakDesc = intent.getStringExtra("mPakDesc");

		contentLayout = (LinearLayout) findViewById(R.id.lin);
		// The title is matched against string resources in order, and the first match sets the
		// button's label and listener.
		actionButton = (Button) findViewById(R.id.submit);
		// match title
		if (title.equals(getResources().getString(R.string.settings_consult))) {
			actionButton.setOnClickListener(inviteFriendsClickListener);
			actionButton.setText(getResources().getString(
					R.string.setting_jiahaoliang));
		} else if (title.equals(getResources().getString(
				R.string.setting_sharenow_title))) {
			actionButton.setOnClickListener(confirmCloseClickListener);
			actionButton.setText(getResources().getString(
					R.string.setting_gotoshare));
			// Only some branches change the background; the others keep the layout's default.
			actionButton.setBackgroundResource(R.drawable.btn_wma_title_bar);
		} else if (title.equals(getResources().getString(R.string.setting_card))) {
			actionButton.setOnClickListener(confirmCloseClickListener);
			actionButton.setText(getResources().getString(R.string.ok));
		} else if (title.equals(getResources().getString(
				R.string.setting_joinparty_title))) {
			actionButton.setOnClickListener(favourableClickListener);
			actionButton.setText(getResources().getString(
					R.string.setting_jiahaodongfan));
		} else if (title.equals(getResources().getString(
				R.string.setting_party_title))) {
			actionButton.setOnClickListener(confirmCloseClickListener);
			actionButton.setText(getResources().getString(R.string.ok));
		} else if (title.equals(getResources().getString(
				R.string.setting_sendcardtotaohua))) {
			actionButton.setOnClickListener(inviteFriendsClickListener);
			actionButton.setText(getResources().getString(
					R.string.setting_tuijian01_btn));
		} else if (title.equals(getResources().getString(
				R.string.jiyang_shengriqianghongbao))) {
			actionButton.setOnClickListener(goBackClickListener);
			actionButton.setText(getResources().getString(R.string.back_bt));
			actionButton.setBackgroundResource(R.drawable.btn_wma_title_bar);
		} else if (title.equals(getResources().getString(R.string.error_feed_back))) {
			actionButton.setText(getResources().getString(R.string.call_service));
			// Created at each call rather than held in a field like the other listeners.
			actionButton.setOnClickListener(new CallServiceClickListener(this));
		}

		else {
			// No title matched, so the whole button row is hidden.
			contentLayout.setVisibility(View.GONE);
		}

		// Any exception from loadUrl below is printed instead of ending onCreate.
		String url = intent.getStringExtra("url");
		Logger.info(tag, "url = " + url);
		// JavaScript is on but cannot open windows by itself; zoom controls, form saving and
		// multiple windows are enabled, and fonts default to 16 with a minimum of 8.
		WebSettings webSettings = webView.getSettings();
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		// Null restores the WebView's default user agent.
		webSettings.setUserAgentString(null);
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadsImagesAutomatically(true);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(false);
		webSettings.setMinimumFontSize(8);
		webSettings.setMinimumLogicalFontSize(8);
		webSettings.setDefaultFontSize(16);
		webSettings.setDefaultFixedFontSize(13);
		webSettings.setNavDump(false);
		webSettings.setTextSize(WebSettings.TextSize.NORMAL);
		webSettings.setLightTouchEnabled(false);
		webSettings.setSaveFormData(true);
		webSettings.setSavePassword(true);
		webSettings.setNeedInitialFocus(false);
		webSettings.setSupportMultipleWindows(true);
		webSettings.setBuiltInZoomControls(true);
		webSettings.setSupportZoom(true);
		try {
			webView.loadUrl(url);
		} catch (Exception e) {
			e.printStackTrace();
		}

		webView.requestFocus(View.FOCUS_DOWN);
		webView.setDownloadListener(new HtmlDownloadListener(this));
		webView.setWebViewClient(new HtmlWebViewClient(this, flag,
				uidflag, mPakDesc));
		webView.setWebChromeClient(new HtmlChromeClient(this));
	}

	@Override
	protected void onDestroy() {

		// The parent runs first, then the WebView is cleared and destroyed; the catch stops any
		// cleanup failure from escaping onDestroy.
		super.onDestroy();
		try {
			webView.clearView();
			webView.clearSslPreferences();
			webView.clearFormData();
			webView.clearHistory();
			webView.clearCache(true);
			webView.clearMatches();
			webView.destroy();
			// Deletes the cache directory's direct entries before the directory itself.
			File file = CacheManager.getCacheFileBaseDir();
			if (file != null && file.exists() && file.isDirectory()) {
				for (File item : file.listFiles()) {
					item.delete();
				}
				file.delete();
			}
			// Removes the WebView database files by name from the app's private storage.
			mContext.deleteDatabase("webview.db");
			mContext.deleteDatabase("webviewCache.db");
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back walks the page history first and returns true to consume the key; with no history
		// left, normal back handling runs.
		if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
			webView.goBack();
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Closes the progress dialog here too, since HtmlChromeClient closes it only at full
		// progress.
		dismissProgressDialog();
	}

	@Override
	protected void onResume() {
		// Platform notifications are turned on before resuming and off again in onStop, so they
		// stay active only while the screen is visible.
		WebView.enablePlatformNotifications();
		super.onResume();
	}

	@Override
	protected void onStop() {
		WebView.disablePlatformNotifications();
		super.onStop();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.html);
		loadingLayout = (LinearLayout) findViewById(R.id.loading_layout);
		errorLayout = (LinearLayout) findViewById(R.id.error_content);
		emptyLayout = (LinearLayout) findViewById(R.id.empty_layout);
		hintText = (TextView) findViewById(R.id.hint_text);
		statusText = (TextView) findViewById(R.id.status_text);
		// Initialize top nav bar.
		initTitleNavBar();
		showLeftNavaBtn(R.drawable.title_back_style);
		// Init WebView
		initWebView();
		KcApplication.getInstance().addActivity(this);

		// Feedback sync starts on each creation and uses the activity context.
		feedbackAgent = new FeedbackAgent(mContext);
		feedbackAgent.sync();
	}

}
