/*
 * Logs in with account and password, retrying automatically when the server answers "-10". doLogin
 * counts the attempt, registers a receiver for "com.kc.logic.login" and strips a leading "+86". It
 * then sends the account, the MD5 of the password, the network type name and the device model
 * through LoginClient.loginAsync. The JSON reply reaches handleKcBroadcast and ends in a message
 * to mBaseHandler, where handleBaseMessage closes the dialog, shows a toast and finishes the
 * screen on success. doLogin reads the account and password fields, not the inputs, so those
 * fields must be set before it runs.
 */
package com.quadalor.activity.service;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.quadalor.AccessPointCheckThread;
import com.quadalor.KcApplication;
import com.quadalor.R;
import com.quadalor.activity.KcBaseActivity;
import com.quadalor.activity.KcBaseLibActivity.KcBroadcastReceiver;
import com.quadalor.base.LoginClient;
import com.quadalor.base.PrefsUtil;
import com.quadalor.connection.ConnectParams;
import com.quadalor.json.me.JSONObject;
import com.quadalor.util.Md5Util;

import java.util.Hashtable;

/**
 * 登录页面。使用手机号和密码登录，登录成功后关闭页面。
 */
public class KcLoginActivity extends KcBaseActivity{
	EditText accountInput;
	EditText passwordInput;
	private TextView forgotPwdLink;
	private Button loginButton;
	private TextView statusText;
	private Long startTime;
	private final char MSG_LOGIN_SUCCESS = 0;
	private final char MSG_LOGIN_FAILED = 1;
	private OnClickListener loginListener = new LoginClickListener(this);
	/**
	 * Incremented on every doLogin call, including automatic retries; the "-10" branch retries
	 * only while it is below 3.
	 */
	char retryCount = 0;
	String account="";
	String password="";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kc_find_pwd);
		initTitleNavBar();
		// The same screen serves two titles: modify-password when already logged in,
		// login/register otherwise. The views and behaviour are the same for both.
		if(isLogin()){
			mTitleTextView.setText(getResources().getString(R.string.strings_title_modify_password));
		}else{
			mTitleTextView.setText(getResources().getString(R.string.kc_login_register));
		}
		showLeftNavaBtn(R.drawable.back_arrow);
		initViews();
		KcApplication.getInstance().addActivity(this);
	}

	private void initViews(){
		accountInput = (EditText)findViewById(R.id.edit_text);
		setEditTextTextSize(accountInput);
		accountInput.setVisibility(View.VISIBLE);
		
		passwordInput = (EditText)findViewById(R.id.edit_password);
		setEditTextTextSize(passwordInput);
		passwordInput.setVisibility(View.VISIBLE);
		
		forgotPwdLink = (TextView)findViewById(R.id.info_window_one_line_link);
		forgotPwdLink.setText(Html.fromHtml("<u>忘记密码?</u>"));
		forgotPwdLink.setVisibility(View.VISIBLE);
		forgotPwdLink.setOnClickListener(new LoginForgetPasswordClickListener(this));
		loginButton = (Button)findViewById(R.id.info_window_one_line_button);
		loginButton.setVisibility(View.VISIBLE);
		loginButton.setText(getResources().getString(R.string.kc_survive_password_login));
		loginButton.setOnClickListener(loginListener);
	}

	
	/**
	 *	用户登录
	 */
	
	final void doLogin(){
		++retryCount;
		registerLoginReceiver();
		String networkType = ConnectParams.getNetworkTypeName();
		Hashtable<String, String> params = new Hashtable<String, String>();
		// Only a "+86" at index 0 is removed, e.g. "+86123" becomes "123". The result is written
		// back to account, so a retry sends the already stripped value.
		if(account.indexOf("+86") == 0){
			account = account.substring(3, account.length());
		}
		params.put("account", account);
		// Only the MD5 digest is sent; the plain password stays in the field and is saved after a
		// successful login.
		params.put("passwd", Md5Util.md5String(password));
		params.put("netmode", networkType);
		params.put("ptype", android.os.Build.MODEL);
		LoginClient.loginAsync(mContext, params);
	}
	
	private void registerLoginReceiver(){
		// Runs before kcBroadcastReceiver is reassigned, since the earlier receiver object is
		// unreachable afterwards; each retry repeats this.
		unregisterKcBroadcast();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.kc.logic.login");
		kcBroadcastReceiver = new KcBroadcastReceiver();
		registerReceiver(kcBroadcastReceiver, intentFilter);
		startTime = System.currentTimeMillis();
	}

	@Override
	protected void handleBaseMessage(Message msg) {
		super.handleBaseMessage(msg);
		switch (msg.what) {
		// Success closes the screen and shows the message; failure keeps it open for another
		// attempt.
		case MSG_LOGIN_SUCCESS:// 登录成功，关闭自己
			dismissProgressDialog();
			finish();
			mToast.show(msg.getData().getString("msg"), Toast.LENGTH_SHORT);
			break;
		case MSG_LOGIN_FAILED:// 登录失败
			dismissProgressDialog();
			mToast.show(msg.getData().getString("msg"), Toast.LENGTH_SHORT);
			break;
		}
	}

	@Override
	protected void handleKcBroadcast(Context context, Intent intent) {
		super.handleKcBroadcast(context, intent);
		String jsonString = intent.getStringExtra("msg");
		Message msg = mBaseHandler.obtainMessage();
		Bundle bundle = new Bundle();
		try{
			JSONObject jsonObject = new JSONObject(jsonString);
			String result = jsonObject.getString("result");
			if(result.equals("0")){//登录成功
				// The stored phone number is the server's "mobile" value, not the typed account,
				// while the stored password is the plain text typed by the user.
				PrefsUtil.putString(mContext, "PREFS_PHONE_NUMBER", jsonObject.getString("mobile"));
				PrefsUtil.putString(mContext, "PREFS_ID_OF_KC", jsonObject.getString("uid"));
				PrefsUtil.putString(mContext, "PREFS_PASSWORD_OF_KC", password);
				// Announces the login with "com.kc.succeed_register", carrying this package name
				// under "packname".
				Intent i = new Intent("com.kc.succeed_register");
				i.putExtra("packname", mContext.getPackageName());
				sendBroadcast(i);
				bundle.putString("msg", getResources().getString(R.string.strings_title_activity_login_success));
				msg.what = MSG_LOGIN_SUCCESS;
			}else if(result.equals("-10")){//返回-10时自动重新登录
				// The first doLogin already set the count to 1, so replies at counts 1 and 2
				// retry. The third "-10" reply, at count 3, reports the server's reason. A retry
				// returns without posting, so the progress dialog stays open.
				if(retryCount<3){
					doLogin();
					// 第1次与第2次重登录
					return;
				}else{//重试次数用完，提示失败原因
					bundle.putString("msg", jsonObject.getString("reason"));
					msg.what = MSG_LOGIN_FAILED;
				}
			}else{
				// For "-99" the dialog is closed and the network is checked. If
				// checkNetworkAndNotify returns false, nothing is posted. Otherwise the server's
				// "reason" is shown as a failure.
				if(result.equals("-99")){
					dismissProgressDialog();
					if(!AccessPointCheckThread.checkNetworkAndNotify(mContext)){
						return;
					}
				}
				bundle.putString("msg", jsonObject.getString("reason"));
				msg.what = MSG_LOGIN_FAILED;
			}
		}catch(Exception e){
			// Any parse error, or a reply missing "result", "reason" or a success field, ends here
			// with the generic login_failed text.
			e.printStackTrace();
			bundle.putString("msg", getResources().getString(R.string.strings_title_activity_login_failed));
			msg.what = MSG_LOGIN_FAILED;
		}

		// All non-returning paths share this single handler message, so the toast and dialog
		// handling live only in handleBaseMessage.
		msg.setData(bundle);
		mBaseHandler.sendMessage(msg);
	}
}
