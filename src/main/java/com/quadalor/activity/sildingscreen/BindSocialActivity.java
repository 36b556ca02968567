/*
 * Shows the social-account binding screen and ties it to the QQ login flow from QQSdkActivity.
 * onCreate inflates the layout and calls initTencent. initTencent registers callbackListener, then
 * either requests the user info when already logged in or shows an underlined link whose listener
 * can call startQqLogin.
 */
package com.quadalor.activity.sildingscreen;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.quadalor.KcApplication;
import com.quadalor.R;

public class BindSocialActivity extends QQSdkActivity {
	private TextView bindLinkView;
	private View.OnClickListener linkClickListener = new BindSocialClickListener(this);
	TextView firstInfoView;
	TextView secondInfoView;
	private RequestCallback callbackListener = new BindSocialLoginCallback(this);

	/**
	 * The callback must be set before requestUserInfo runs so its result reaches callbackListener.
	 * In the logged-in branch the link listener is removed, so tapping the text cannot start
	 * another login.
	 */
	private void initTencent() {
		bindLinkView = (TextView) findViewById(R.id.kc_qq_bind);
		firstInfoView = (TextView) findViewById(R.id.bind_social_first_info);
		secondInfoView = (TextView) findViewById(R.id.bing_social_second_info);
		initTitleNavBar();
		mTitleTextView.setText(R.string.kc_qq_bind_title);
		showLeftNavaBtn(R.drawable.navbar_back_btn_selector);
		setCallback(callbackListener);
		if (isQqLoggedIn()) {
			bindLinkView.setText(R.string.bind_text_info);
			bindLinkView.setOnClickListener(null);
			loadProgressDialog("", false);
			requestUserInfo(this);
		} else {
			bindLinkView.setText(Html.fromHtml("<u>" + getResources().getString(R.string.str_click_bind_qq) + "</u>"));
			bindLinkView.setOnClickListener(linkClickListener);
		}
	}

	/**
	 * Does nothing when isQqLoggedIn already reports true, so a second login is never started from
	 * here.
	 */
	final void startQqLogin() {
		if (!isQqLoggedIn()) {
			loginWithQq(this);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kc_welcome_bind_social_layout);
		KcApplication.getInstance().addActivity(this);
		initTencent();
	}

}
