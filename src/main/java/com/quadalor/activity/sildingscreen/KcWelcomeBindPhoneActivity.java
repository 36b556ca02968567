/*
 * Lets a user bind a phone number in two steps: submitPhoneRequest asks the server to send a
 * verification code for the typed number, then submitBindCode submits that code. Each request
 * first replaces the shared kcBroadcastReceiver with one filtering on its own action. The server
 * reply arrives in handleKcBroadcast, which turns the JSON result into a message on mBaseHandler,
 * and handleBaseMessage updates the UI from that handler. The phoneNumber field carries the number
 * from the first step to the second, and into preferences on success.
 */
package com.quadalor.activity.sildingscreen;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quadalor.KC2011;
import com.quadalor.KcApplication;
import com.quadalor.R;
import com.quadalor.activity.KcBaseActivity;
import com.quadalor.activity.KcBaseLibActivity;
import com.quadalor.base.Logger;
import com.quadalor.base.PrefsUtil;
import com.quadalor.json.me.JSONObject;
import com.quadalor.service.KcCoreService;
import com.quadalor.util.KcUtil;
import com.quadalor.util.Md5Util;
import com.umeng.analytics.MobclickAgent;

import java.util.Hashtable;

public class KcWelcomeBindPhoneActivity extends KcBaseActivity {
	private final static String TAG = "KcWelcomeMainActivity";
	/**
	 * A line number equal to this value is treated as no number, so the phone field is left empty
	 * instead of prefilled.
	 */
	private static final String EMPTY_PHONE = "0000000000";
	private LinearLayout codeLayout;
	EditText phoneEdit;
	EditText codeEdit;
	private Button sendCodeButton;
	private Button bindButton;
	private TextView skipText;
	private TextView promoText;
	private TextView phoneHintText;
	private TextView codeHintText;
	/**
	 * Message codes posted to mBaseHandler and matched in handleBaseMessage; for the three toast
	 * cases the text travels in the Bundle entry "msg".
	 */
	private final char MSG_BIND_SUCCESS = 0x0b;
	private final char MSG_BIND_FAILED = 0x0c;
	private final char MSG_CODE_WRONG = 0x0d;
	private final char MSG_CODE_SENT = 0x0e;
	private final char MSG_CODE_REQUEST_FAILED = 0x0f;
	private final char MSG_BIND_SUBMIT_FAILED = 0x10;
	private final char MSG_BIND_FAILED_HINT = 0x03eb;
	/**
	 * Set by submitPhoneRequest and reused by submitBindCode, so the code request must run first;
	 * until then it is empty.
	 */
	String phoneNumber = "";
	Long userId;
	private View.OnClickListener sendCodeListener = new PhoneBindClickListener(this);

	/**
	 * Spaces are stripped before the length check, so "123 4567 8901" becomes 11 characters and
	 * passes, while anything shorter only shows a toast; there is no upper bound or digit check.
	 */
	final void submitPhoneRequest(String type) {
		phoneNumber = phoneEdit.getText().toString().replaceAll(" ", "");
		if (phoneNumber == null || phoneNumber.length() < 11) {
			mToast.show("请输入手机号", Toast.LENGTH_SHORT);
		} else {
			requestChangePhone(type);
		}
	}

	/**
	 * Dropping the previous receiver first keeps a single registration in the shared
	 * kcBroadcastReceiver field. The filter action is the same string given to sendRequestAsync,
	 * and handleKcBroadcast checks that action. The password sent is the MD5 of the value stored
	 * under PREFS_PASSWORD_OF_KC, which the login screen writes after a successful login.
	 */
	private void requestChangePhone(String type) {
		loadProgressDialog("正在提交获取请求,请稍候...");
		unregisterKcBroadcast();
		IntentFilter msgFilter = new IntentFilter();
		msgFilter.addAction("com.kc.logic.change_phone");
		kcBroadcastReceiver = new KcBaseLibActivity.KcBroadcastReceiver();
		registerReceiver(kcBroadcastReceiver, msgFilter);
		Hashtable<String, String> params = new Hashtable<String, String>();
		params.put("new_phone", phoneNumber);
		params.put("type", type);
		params.put("passwd", Md5Util.md5String(PrefsUtil.getString(mContext, "PREFS_PASSWORD_OF_KC")));
		KcCoreService.sendRequestAsync(mContext, "user/bind_req", params, "com.kc.logic.change_phone", "auto");
	}

	/**
	 * Unlike the code request, this shows no progress dialog; the reply is routed by the
	 * "com.kc.logic.bind_new_phone" action.
	 */
	final void submitBindCode(String code) {
		unregisterKcBroadcast();
		IntentFilter msgFilter = new IntentFilter();
		msgFilter.addAction("com.kc.logic.bind_new_phone");
		kcBroadcastReceiver = new KcBaseLibActivity.KcBroadcastReceiver();
		registerReceiver(kcBroadcastReceiver, msgFilter);
		Hashtable<String, String> params = new Hashtable<String, String>();
		params.put("new_phone", phoneNumber);
		params.put("code", code);
		KcCoreService.sendRequestAsync(mContext, "user/bind_submit", params, "com.kc.logic.bind_new_phone", "auto");
	}

	private void initViews() {
		phoneHintText = (TextView) findViewById(R.id.bind_phone_after_tv);
		codeHintText = (TextView) findViewById(R.id.bind_code_after_tv);
		phoneEdit = (EditText) findViewById(R.id.bind_phone_et);
		// getLocalPhoneNumber never returns null, so this branch always runs, and TelephonyManager
		// is queried up to three times.
		if (getLocalPhoneNumber() != null) {
			phoneEdit.setText(getLocalPhoneNumber().equals(EMPTY_PHONE) ? "" : getLocalPhoneNumber());
		}
		setEditTextTextSize(phoneEdit);
		promoText = (TextView) findViewById(R.id.bind_phone_tv);
		promoText.setText(Html
				.fromHtml("<font color='#ff440b'>30分钟</font>免费通话<br/>绑定还有更多惊喜！"));
		codeLayout = (LinearLayout) findViewById(R.id.ll_bind_code);
		codeEdit = (EditText) findViewById(R.id.et_bind_code);
		setEditTextTextSize(codeEdit);
		sendCodeButton = (Button) findViewById(R.id.bt_send_bingcode);
		sendCodeButton.setOnClickListener(sendCodeListener);
		bindButton = (Button) findViewById(R.id.bt_confirm_bind);
		bindButton.setText("立即绑定");
		bindButton.setOnClickListener(new BindPhoneConfirmListener(this));
		skipText = (TextView) findViewById(R.id.custom_text);
		skipText.setOnClickListener(new GoToMainClickListener(this));
		showPhoneEdit();
	}

	@Override
	protected void HandleLeftNavBtn() {
		super.HandleLeftNavBtn();
		// Opens KC2011 after the base handling; unlike the back key, it sets no isNormalFlow
		// extra.
		Intent intent = new Intent();
		intent.setClass(mContext, KC2011.class);
		startActivity(intent);
	}

	@Override
	protected void HandleRightNavBtn() {
		MobclickAgent.onEvent(mContext, "boUserRegTurnLoginClick");
		startActivity(new Intent(mContext, KcWelcomeNewLoginActivity.class));
	}

	public void showPhoneEdit() {
		phoneEdit.setVisibility(View.VISIBLE);
		phoneHintText.setVisibility(View.GONE);
		codeHintText.setVisibility(View.GONE);
	}

	/**
	 * Returns the device's line number without a leading "+86" or "86".
	 * 
	 * @return the number, or an empty string if none is available
	 */
	public String getLocalPhoneNumber() {
		Logger.info(TAG, "ServiceRegister.getPhoneNumber()...");
		TelephonyManager mTelephonyMgr = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
		String phoneNumber = mTelephonyMgr.getLine1Number();
		if (phoneNumber == null) {
			phoneNumber = "";
		} else if (phoneNumber.startsWith("+86")) {
			phoneNumber = phoneNumber.substring(3);
		} else if (phoneNumber.startsWith("86")) {
			phoneNumber = phoneNumber.substring(2);
		}
		return phoneNumber;
	}

	@Override
	protected void handleBaseMessage(Message msg) {
		super.handleBaseMessage(msg);
		// The code-sent, code-request-failed and bind-submit-failed cases share one toast branch
		// whose text comes from the Bundle; MSG_CODE_WRONG shows a toast without dismissing the
		// progress dialog.
		switch (msg.what) {
		case MSG_BIND_SUCCESS:
			dismissProgressDialog();
			KcUtil.showDialogWithCancel(R.string.binded_succesfully, "恭喜你，绑定成功，赶紧去体验免费通话吧！", 0, new DialogOkListener(this), mContext,
					getResources().getString(R.string.button_text_makecall), new DialogCancelListener(this));
			break;
		case MSG_BIND_FAILED:
			dismissProgressDialog();
			KcUtil.showDialogWithCancel(R.string.bind_failed, "绑定失败，可能原因：\n1.填写的手机号非本机号码，请修改手机号重新绑定领取；\n2.注册信息被拦截，请输入验证码后重新绑定领取。", 0, null,
					mContext, "确定", new DialogCancelListener(this));
			break;
		case MSG_CODE_WRONG:
			mToast.show("输入的验证码错误，请重新输入", Toast.LENGTH_SHORT);
			break;
		case MSG_CODE_SENT:
		case MSG_CODE_REQUEST_FAILED:
		case MSG_BIND_SUBMIT_FAILED:
			dismissProgressDialog();
			mToast.show(msg.getData().getString("msg"), Toast.LENGTH_LONG);
			break;
		case MSG_BIND_FAILED_HINT:
			dismissProgressDialog();
			promoText.setText(Html.fromHtml("绑定失败<br/>请重新绑定或先去体验！"));
			break;
		}
	}

	@Override
	protected void handleKcBroadcast(Context context, Intent intent) {
		super.handleKcBroadcast(context, intent);
		String retMsg = intent.getStringExtra("msg");
		// An absent or empty reply is ignored. A parse error or a missing "result" or "reason" key
		// is printed and no message is posted, so the screen stays as it was.
		if (retMsg != null && retMsg.length() > 0) {
			try {
				JSONObject jsonObj = new JSONObject(retMsg);
				String retCode = jsonObj.getString("result");
				Message m = mBaseHandler.obtainMessage();
				Bundle b = new Bundle();
				// The intent action tells which request this reply answers; "0" in "result" means
				// success for both.
				if ("com.kc.logic.change_phone".equals(intent.getAction())) {
					if ("0".equals(retCode)) {
						m.what = MSG_CODE_SENT;
						b.putString("msg", "获取验证码成功，请稍后查看短信！");
						m.setData(b);
						mBaseHandler.sendMessage(m);
					} else {
						m.what = MSG_CODE_REQUEST_FAILED;
						b.putString("msg", jsonObj.getString("reason"));
						m.setData(b);
						mBaseHandler.sendMessage(m);
					}
				} else if ("com.kc.logic.bind_new_phone".equals(intent.getAction())) {
					if ("0".equals(retCode)) {
						// The number is saved before the success dialog is posted, and a broadcast
						// with a fixed action is then sent for other listeners.
						PrefsUtil.putString(mContext, "PREFS_PHONE_NUMBER", phoneNumber);
						mBaseHandler.sendEmptyMessage(MSG_BIND_SUCCESS);
						mContext.sendBroadcast(new Intent("com.dorveren.wldh.regsendmoeny"));
					} else {
						m.what = MSG_BIND_SUBMIT_FAILED;
						b.putString("msg", jsonObj.getString("reason"));
						m.setData(b);
						mBaseHandler.sendMessage(m);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kc_welcome_bind_phone_layout);
		initTitleNavBar();
		mTitleTextView.setText("绑定手机号");
		showLeftNavaBtn(R.drawable.navbar_back_btn_selector);
		initViews();
		KcApplication.getInstance().addActivity(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Opens KC2011 with isNormalFlow set to false and still passes the key on to the
		// superclass.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			dismissProgressDialog();
			Intent intent = new Intent(mContext, KC2011.class);
			intent.putExtra("isNormalFlow", false);
			startActivity(intent);
		}
		return super.onKeyDown(keyCode, event);
	}

}
