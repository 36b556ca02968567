/*
 * Rebinds the account's phone number in two steps: request a code, then submit it. Each server
 * reply arrives as a broadcast whose "msg" extra holds JSON. The two register methods swap
 * kcBroadcastReceiver for a fresh receiver that listens for just one step's action.
 * handleKcBroadcast turns the reply into handler message 0, 1 or 2, and handleBaseMessage updates
 * the UI from mBaseHandler.
 */
package com.quadalor.activity.service;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.quadalor.KcApplication;
import com.quadalor.R;
import com.quadalor.activity.KcBaseActivity;
import com.quadalor.base.PrefsUtil;
import com.quadalor.json.me.JSONObject;

/**
 * 换绑手机号：输入新手机号和密码获取验证码（user/bind_req），再提交验证码（user/bind_submit）。
 */
public class KcRebindActivity extends KcBaseActivity {
	EditText phoneEdit;
	EditText passwordEdit;
	EditText codeEdit;
	private Button getCodeButton;
	/** 提交获取验证码时的新手机号，绑定成功后保存 */
	String newPhone = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kc_rebind_phone);
		initTitleNavBar();
		mTitleTextView.setText(getResources().getString(R.string.rebind_title));
		showLeftNavaBtn(R.drawable.back_nav_btn);

		phoneEdit = (EditText) findViewById(R.id.rebind_phone_et);
		setEditTextTextSize(phoneEdit);
		passwordEdit = (EditText) findViewById(R.id.rebind_password_et);
		setEditTextTextSize(passwordEdit);
		codeEdit = (EditText) findViewById(R.id.rebind_code_et);
		setEditTextTextSize(codeEdit);
		getCodeButton = (Button) findViewById(R.id.rebind_get_code_btn);
		// The first listener is built with true. Once a code has been sent, case 0 replaces it
		// with one built with false.
		getCodeButton.setOnClickListener(new RebindGetCodeListener(this, true));
		findViewById(R.id.rebind_submit_btn).setOnClickListener(new RebindSubmitListener(this));
		findViewById(R.id.rebind_forget_pwd_tv).setOnClickListener(new RebindForgetPwdListener(this));
		KcApplication.getInstance().addActivity(this);
	}

	/**
	 * 注册获取验证码结果的广播
	 */
	final void registerChangePhoneReceiver() {
		// unregisterKcBroadcast runs while kcBroadcastReceiver still refers to the old receiver,
		// before the field is replaced by a receiver for change_phone only.
		unregisterKcBroadcast();
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.kc.logic.change_phone");
		kcBroadcastReceiver = new KcBroadcastReceiver();
		registerReceiver(kcBroadcastReceiver, filter);
	}

	/**
	 * 注册绑定新手机号结果的广播
	 */
	final void registerBindNewPhoneReceiver() {
		// Same replace-then-register order as registerChangePhoneReceiver, but listening only for
		// bind_new_phone.
		unregisterKcBroadcast();
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.kc.logic.bind_new_phone");
		kcBroadcastReceiver = new KcBroadcastReceiver();
		registerReceiver(kcBroadcastReceiver, filter);
	}

	@Override
	protected void handleBaseMessage(Message msg) {
		super.handleBaseMessage(msg);
		// Every case closes the progress dialog first; any other what value gets only the
		// superclass handling.
		switch (msg.what) {
		case 0:// 验证码已发送，可再次获取
			dismissProgressDialog();
			getCodeButton.setText(getResources().getString(R.string.rebind_get_code_again));
			// The button text switches to the get-again label, and a listener built with false
			// replaces the first one.
			getCodeButton.setOnClickListener(new RebindGetCodeListener(this, false));
			mToast.show(R.string.rebind_code_sent, Toast.LENGTH_LONG);
			break;
		case 1:// 换绑成功
			dismissProgressDialog();
			mToast.show(R.string.rebind_success, Toast.LENGTH_SHORT);
			// The screen closes right after the success toast.
			finish();
			break;
		case 2:// 失败
			dismissProgressDialog();
			// Shows either the server's reason or the generic data-error text that
			// handleKcBroadcast put into the bundle.
			mToast.show(msg.getData().getString("msg"), Toast.LENGTH_LONG);
			break;
		}
	}

	@Override
	protected void handleKcBroadcast(Context context, Intent intent) {
		super.handleKcBroadcast(context, intent);
		// One message per broadcast. The bundle is attached on every path and stays empty on
		// success.
		Message m = mBaseHandler.obtainMessage();
		Bundle b = new Bundle();
		try {
			JSONObject jsonObj = new JSONObject(intent.getStringExtra("msg"));
			// A result of "0" is success; the action then picks the step, with bind_new_phone
			// giving 1 after saving the number and any other action giving 0.
			if ("0".equals(jsonObj.getString("result"))) {
				if ("com.kc.logic.bind_new_phone".equals(intent.getAction())) {
					// The number is stored as PREFS_PHONE_NUMBER only after the server accepts the
					// bind.
					PrefsUtil.putString(mContext, "PREFS_PHONE_NUMBER", newPhone);
					m.what = 1;
				} else {
					m.what = 0;
				}
			} else {
				b.putString("msg", jsonObj.getString("reason"));
				m.what = 2;
			}
		} catch (Exception e) {
			// Any exception while parsing the extra or reading its keys becomes message 2 with the
			// generic data-error text.
			e.printStackTrace();
			b.putString("msg", getResources().getString(R.string.str_toast_data_error));
			m.what = 2;
		}
		m.setData(b);
		mBaseHandler.sendMessage(m);
	}
}
