/*
 * Base activity for QQ login through the Tencent SDK. onCreate creates the SDK instance, and
 * loginWithQq hands a QqLoginListener to it. A completed login calls requestUserInfo, whose
 * SdkRequestListener receives the answer. Subclasses set callback to learn the outcome.
 */
package com.quadalor.activity.sildingscreen;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.quadalor.KC2011;
import com.quadalor.activity.KcBaseActivity;
import com.tencent.tauth.Tencent;

/**
 * QQ登录基类：用腾讯开放平台SDK登录QQ并读取QQ用户信息，结果交给 callback
 */
public abstract class QQSdkActivity extends KcBaseActivity {
	/** QQ互联应用ID */
	private static final String QQ_APP_ID = "100392391";
	/** 请求结果回调 */
	RequestCallback callback;
	/**
	 * Null until onCreate runs, so the login and session methods must only be called after the
	 * activity is created.
	 */
	private Tencent tencent;

	public void setCallback(RequestCallback callback) {
		this.callback = callback;
	}

	public boolean isQqLoggedIn() {
		return tencent.isSessionValid();
	}

	/** 读取QQ用户信息 */
	public void requestUserInfo(Activity activity) {
		tencent.requestAsync("user/get_simple_userinfo", null, "GET",
				new SdkRequestListener(this, "get_simple_userinfo", false), null);
	}

	/** QQ登录 */
	public void loginWithQq(Activity activity) {
		tencent.login(activity, "all", new QqLoginListener(this));
	}

	public void goToHome() {
		startActivity(new Intent(mContext, KC2011.class));
		finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		tencent = Tencent.createInstance(QQ_APP_ID, getApplicationContext());
	}
}
