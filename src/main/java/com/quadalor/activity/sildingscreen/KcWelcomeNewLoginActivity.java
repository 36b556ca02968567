/*
 * Runs the account login screen. initViews picks one of two layouts from the launching intent: a
 * quick-start mode when a phone number of at least 11 characters is passed, otherwise a normal
 * mode prefilled from intent extras or saved preferences. doLogin registers the login receiver and
 * sends the hashed credentials through LoginClient. The reply reaches handleKcBroadcast, which
 * saves the account to preferences and posts a success or failure message. handleBaseMessage turns
 * that message into a toast and, on success, a jump to KC2011.
 */
package com.quadalor.activity.sildingscreen;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quadalor.KC2011;
import com.quadalor.KcApplication;
import com.quadalor.R;
import com.quadalor.activity.KcBaseLibActivity;
import com.quadalor.activity.service.KcFindPwdActivity;
import com.quadalor.base.LoginClient;
import com.quadalor.base.PrefsUtil;
import com.quadalor.connection.ConnectParams;
import com.quadalor.json.me.JSONObject;
import com.quadalor.util.Md5Util;
import com.umeng.analytics.MobclickAgent;

import java.util.Hashtable;

public class KcWelcomeNewLoginActivity extends QQSdkActivity {
	private final String TAG = "KcWelcomeNewLoginActivity";
	private static final char NULL_CHAR = 0x00;
	private final char MSG_LOGIN_SUCCESS = 0x00;
	private final char MSG_LOGIN_FAILED = 0x01;
	private Button loginButton;
	private Button quickStartButton;
	private Button qqLoginButton;
	private TextView startExperienceText;
	private TextView registerNewText;
	/**
	 * Filled from the "userid" and "pwd" intent extras; presetPassword is also what
	 * handleKcBroadcast saves as the stored password after login succeeds.
	 */
	private String presetUserId;
	private TextView hintTextView;
	EditText accountEdit;
	String presetPassword;
	EditText passwordEdit;
	/**
	 * Taken from the "hideuserid" extra; when true, the saved account id is not put into the
	 * account field.
	 */
	private boolean hideUserId = false;
	boolean rememberAccount = true;
	private View.OnClickListener loginClickListener = new LoginClickListener(this);
	private View.OnClickListener forgotClickListener = new ForgotPasswordClickListener(this);
	private View.OnClickListener experienceClickListener = new StartExperienceClickListener(this);

	/**
	 * The receiver is registered before the request is sent so the reply is not missed. Only a
	 * leading "+86" is stripped, so "+8612345678901" is sent as "12345678901" while
	 * "8612345678901" is sent unchanged. The password goes out as its MD5 hash, with the network
	 * type name and the device model alongside.
	 */
	final void doLogin(String username, String password) {
		setupLoginReceiver();
		String netType = ConnectParams.getNetworkTypeName();
		Hashtable<String, String> params = new Hashtable<String, String>();
		if (username.indexOf("+86") == 0) {
			username = username.substring(3, username.length());
		}
		params.put("account", username);
		params.put("passwd", Md5Util.md5String(password));
		params.put("netmode", netType);
		params.put("ptype", android.os.Build.MODEL);
		LoginClient.loginAsync(mContext, params);
	}

	private void initViews() {
		Intent intent = getIntent();
		String phone_number = intent.getStringExtra("PhoneNumber");
		presetUserId = intent.getStringExtra("userid");
		presetPassword = intent.getStringExtra("pwd");
		hideUserId = intent.getBooleanExtra("hideuserid", false);

		hintTextView = (TextView) findViewById(R.id.tv_login_hint);
		accountEdit = (EditText) findViewById(R.id.et_login_account);
		passwordEdit = (EditText) findViewById(R.id.et_login_passwd);
		registerNewText = (TextView) findViewById(R.id.tv_register_new_option);
		startExperienceText = (TextView) findViewById(R.id.tv_start_experience);
		quickStartButton = (Button) findViewById(R.id.btn_quick_start);
		qqLoginButton = (Button) findViewById(R.id.btn_qq_login);
		qqLoginButton.setOnClickListener(new QqLoginClickListener(this));
		setupLeftNav();
		setupRightNav();
		// Quick-start mode: the register text gets no listener, and the underlined text opens the
		// experience flow.
		if (phone_number != null && phone_number.length() >= 11) {
			hintTextView.setVisibility(View.VISIBLE);
			quickStartButton.setVisibility(View.VISIBLE);
			hintTextView.setText(R.string.short_login_message);
			accountEdit.setText(phone_number);
			startExperienceText.setText(Html.fromHtml("<u>开始体验  ></u>"));
			startExperienceText.setOnClickListener(experienceClickListener);
		} else {
			// Normal mode: a non-empty saved PREFS_ID_OF_KC overrides the "userid" extra unless
			// hideUserId is set, and the underlined text becomes a forgot-password link.
			accountEdit.setText(presetUserId);
			passwordEdit.setText(presetPassword);
			if (!hideUserId) {
				String id = PrefsUtil.getString(mContext, "PREFS_ID_OF_KC");
				if (id.length() > 0) {
					accountEdit.setText(id);
				}
			}
			startExperienceText.setText(Html.fromHtml("<u>忘记密码?</u>"));
			startExperienceText.setOnClickListener(forgotClickListener);
			registerNewText.setText(Html.fromHtml("<u>注册新账号</u>"));
			registerNewText.setOnClickListener(new RegisterNewClickListener(this));
		}
		setEditTextTextSize(accountEdit);
		setEditTextTextSize(passwordEdit);
		// Login and quick-start listeners are attached in both modes, though this method makes the
		// quick-start button visible only in quick-start mode.
		loginButton = (Button) findViewById(R.id.btn_login);
		loginButton.setOnClickListener(loginClickListener);
		quickStartButton = (Button) findViewById(R.id.btn_quick_start);
		quickStartButton.setOnClickListener(new QuickStartClickListener(this));

	}

	/**
	 * Reached from both the right nav button and the forgot-password link; CLEAR_TOP closes any
	 * activities above an existing KcFindPwdActivity in the task instead of stacking another one.
	 */
	final void openFindPassword() {
		MobclickAgent.onEvent(mContext, "ckUserLoginForgetPsw");
		Intent intent = new Intent();
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.setClass(mContext, KcFindPwdActivity.class);
		startActivity(intent);
	}
	
	final void openRegister() {
		Intent intent = new Intent(this, KcWelcomeNewRegisterActivity.class);
		startActivity(intent);
	}

	/**
	 * Turns the right nav button into a wrap-content text button with a black label. Dimensions
	 * are read in pixels and truncated to int, and the same horizontal value serves as both the
	 * outer margin and the inner text padding.
	 */
	private void setupRightNav() {
		showRightTxtBtn("忘记密码");
		Resources r = getResources();
		// 上下左右
		int top = (int) r.getDimension(R.dimen.nav_padding_top);
		int bottom = (int) r.getDimension(R.dimen.nav_padding_bottom);
		int rightLeft = (int) r.getDimension(R.dimen.nav_padding_right_left);
		RelativeLayout.LayoutParams rightLayoutParams = (RelativeLayout.LayoutParams) mBtnNavRight.getLayoutParams();
		rightLayoutParams.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
		rightLayoutParams.setMargins(0, top, rightLeft, bottom);
		mBtnNavRight.setLayoutParams(rightLayoutParams);
		setRightNavBg(R.drawable.navbar_right_btn_selector);
		mBtnNavRightTv.setTextColor(getResources().getColor(R.color.black));
		mBtnNavRightTv.setPadding(rightLeft, 0, rightLeft, 0);

	}

	/**
	 * Mirrors setupRightNav for the left button, which is labelled for registration and takes its
	 * margin and padding from the nav_padding_left_right dimension.
	 */
	private void setupLeftNav() {
		showLeftTxtBtn("注册");
		Resources r = getResources();
		int top = (int) r.getDimension(R.dimen.nav_padding_top);
		int bottom = (int) r.getDimension(R.dimen.nav_padding_bottom);
		int rightLeft = (int) r.getDimension(R.dimen.nav_padding_left_right);
		RelativeLayout.LayoutParams leftLayoutParams = (RelativeLayout.LayoutParams) mBtnNavLeft.getLayoutParams();
		leftLayoutParams.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
		leftLayoutParams.setMargins(rightLeft, top, 0, bottom);
		mBtnNavLeft.setLayoutParams(leftLayoutParams);
		setLeftNavBg(R.drawable.navbar_right_btn_selector);
		mBtnNavLeftTv.setTextColor(getResources().getColor(R.color.black));
		mBtnNavLeftTv.setPadding(rightLeft, 0, rightLeft, 0);
	}

	/**
	 * Replaces any receiver held in kcBroadcastReceiver so repeated logins do not leave several
	 * registered; it listens only for "com.kc.logic.login".
	 */
	private void setupLoginReceiver() {
		unregisterKcBroadcast();
		IntentFilter listFilter = new IntentFilter();
		listFilter.addAction("com.kc.logic.login");
		kcBroadcastReceiver = new KcBaseLibActivity.KcBroadcastReceiver();
		registerReceiver(kcBroadcastReceiver, listFilter);
	}

	@Override
	protected void HandleLeftNavBtn() {
		super.HandleLeftNavBtn();
		MobclickAgent.onEvent(mContext, "cgUserLoginReturn");
		goToWelcomeNewRegister();
	}

	@Override
	protected void HandleRightNavBtn() {
		openFindPassword();
	}

	/**
	 * Returns the SIM subscriber id, or an empty string when TelephonyManager gives null.
	 */
	public String getImsi() {
		TelephonyManager phoneMgr = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
		String imsi = phoneMgr.getSubscriberId();
		if (imsi == null) {
			return "";
		} else {
			return imsi;
		}
	}

	@Override
	protected void handleBaseMessage(Message msg) {
		super.handleBaseMessage(msg);
		switch (msg.what) {
		case MSG_LOGIN_SUCCESS:
			dismissProgressDialog();
			mToast.show(msg.getData().getString("msg"), Toast.LENGTH_SHORT);
			// 回到默认主界面
			Intent intent = new Intent(this, KC2011.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
			// After starting KC2011 with CLEAR_TOP and finishing, asks
			// ActivityManager.restartPackage to act on this app's own package name.
			ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
			am.restartPackage(getPackageName());
			break;
		case MSG_LOGIN_FAILED:
			dismissProgressDialog();
			mToast.show(msg.getData().getString("msg"), Toast.LENGTH_SHORT);
			break;
		}
	}

	@Override
	protected void handleKcBroadcast(Context context, Intent intent) {
		super.handleKcBroadcast(context, intent);
		// On success, the account id, presetPassword and bound mobile are saved, and
		// "com.kc.succeed_register" is broadcast with this package name; a non-zero result shows
		// the server's "reason". Any exception in the try block, such as a missing "mobile" or
		// "uid" key, ends in a generic failure text, so a failure message is still posted.
		if (intent == null || "com.kc.logic.login".equals(intent.getAction())) {// 登陆
			String retMsg = intent.getStringExtra("msg");
			Message m = mBaseHandler.obtainMessage();
			Bundle b = new Bundle();
			try {
				JSONObject jsonObj = new JSONObject(retMsg);
				String retCode = jsonObj.getString("result");
				if (retCode.equals("0")) {
					String bindPhone = jsonObj.getString("mobile");
					String userid = jsonObj.getString("uid");
					PrefsUtil.putString(mContext, "PREFS_ID_OF_KC", userid);
					PrefsUtil.putString(mContext, "PREFS_PASSWORD_OF_KC", presetPassword);
					PrefsUtil.putString(mContext, "PREFS_PHONE_NUMBER", bindPhone);
					Intent in = new Intent("com.kc.succeed_register");
					in.putExtra("packname", mContext.getPackageName());
					sendBroadcast(in);
					b.putString("msg", "保存成功！您现在就可以拨打电话啦！");
					m.what = MSG_LOGIN_SUCCESS;
				} else {
					b.putString("msg", jsonObj.getString("reason"));
					m.what = MSG_LOGIN_FAILED;
				}
			} catch (Exception e) {
				e.printStackTrace();
				b.putString("msg", "登录失败，请稍后再试！");
				m.what = MSG_LOGIN_FAILED;
			}

			m.setData(b);
			mBaseHandler.sendMessage(m);
		} 
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kc_welcome_new_login_layout);
		initTitleNavBar();
		mTitleTextView.setText("登录");
		initViews();
		KcApplication.getInstance().addActivity(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Logs the event and finishes this screen, then still hands the key to the superclass.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			MobclickAgent.onEvent(mContext, "cfUserLoginPhoneReturn");
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
