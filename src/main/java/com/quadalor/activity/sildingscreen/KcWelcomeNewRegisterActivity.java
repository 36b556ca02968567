/*
 * Runs a phone-number registration screen. The number field is prefilled from TelephonyManager's
 * line-1 number, and the next button posts an async "account/reg" request whose reply comes back
 * as a "com.kc.logic.register" broadcast. While it waits, a non-cancelable progress dialog counts
 * down from 30 using tick messages that repost themselves on mBaseHandler and poll
 * PrefsUtil.hasAccount once a second. handleKcBroadcast turns the server result into a handler
 * message: result "0" opens the login screen with the entered number, and any other result toasts
 * the reason. countdownSeconds, cancelled and mProgressDialog are shared by requestRegisterCode,
 * the tick handler and the back key.
 */
package com.quadalor.activity.sildingscreen;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.telephony.TelephonyManager;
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
import com.quadalor.activity.KcBaseActivity;
import com.quadalor.base.PrefsUtil;
import com.quadalor.json.me.JSONObject;
import com.quadalor.service.KcCoreService;
import com.umeng.analytics.MobclickAgent;

import java.util.Hashtable;

public class KcWelcomeNewRegisterActivity extends KcBaseActivity {
	private final int MSG_GO_LOGIN = 2;
	private final int MSG_REGISTER_OK = 4;
	/** 取消注册 */
	boolean cancelled;
	/** 注册领取中，请稍候 ...(countdownSeconds) */
	private int countdownSeconds = 30;
	private Button nextButton;
	/** 其它领取方式 */
	private Button otherRegisterButton;
	/** 电话号码 */
	private String phoneNumber = null;
	/** 10个0 表示没有号码 */
	private static final String EMPTY_PHONE_NUMBER = "0000000000";
	private TextView tipTextView;
	private TextView otherTipTextView;
	/** 请求失败 */
	private final char MSG_REGISTER_FAILED = 0x03EC;
	/** Countdown tick, once a second. */
	private static final char MSG_COUNTDOWN_TICK = 'e';
	private EditText inputEditText;
	private View.OnClickListener clickListener;
	boolean enabled;
	private EditText phoneEditText;
	Long startTime;

	/**
	 * The click listener is built here with a reference to this activity, before any view exists;
	 * setListeners attaches it to both buttons later.
	 */
	public KcWelcomeNewRegisterActivity() {
		cancelled = false;
		clickListener = new RegisterClickListener(this);
		enabled = true;
	}

	private void initViews() {
		tipTextView = (TextView) findViewById(R.id.tip_tv);
		otherTipTextView = (TextView) findViewById(R.id.tip_tv2);
		inputEditText = (EditText) findViewById(R.id.input_code_et);
		phoneEditText = (EditText) findViewById(R.id.phone_et);
		otherRegisterButton = (Button) findViewById(R.id.other_register_btn);
		nextButton = (Button) findViewById(R.id.next_btn);
		/** 初始化 顶部导航条 */
		initTitleNavBar();
		mTitleTextView.setText("MM电话");
		/** 登录按钮 */
		setupRightNavBar();
		nextButton.setVisibility(View.VISIBLE);
		// A number equal to the ten-zero placeholder is shown as an empty field, so the user types
		// the number in.
		String num = getLocalPhoneNumber();
		if(num != null)
			phoneEditText.setText(num.equals(EMPTY_PHONE_NUMBER) ? "" : num);
		setEditTextTextSize(phoneEditText);
		setEditTextTextSize(inputEditText);
		showPhoneInputView();
		setListeners();
	}
	
	private void setListeners() {
		otherRegisterButton.setOnClickListener(clickListener);
		nextButton.setOnClickListener(clickListener);
	}

	/** 设置登录按钮 */
	private void setupRightNavBar() {
    	showRightTxtBtn("登录");
		// Dimension values come back as pixels and are truncated to whole pixels.
		int topPadding = (int) (getResources().getDimension(R.dimen.dimen_8dp));
		int bottomPadding = (int) (getResources().getDimension(R.dimen.dimen_10dp));
		int rightPadding = (int) (getResources().getDimension(R.dimen.right_nav_right_margin));
		int width = (int) (getResources().getDimension(R.dimen.dimen_65dp));
		// The cast requires the right nav button to sit in a RelativeLayout; any other parent
		// throws ClassCastException.
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mBtnNavRight.getLayoutParams();
			params.width = width;
			params.setMargins(0, topPadding, rightPadding, bottomPadding);
		mBtnNavRight.setLayoutParams(params);
			setRightNavBg(R.drawable.kc_titlebar_navtel_selector);
			mBtnNavRightTv.setTextColor(getResources().getColor(R.color.kc_white));
	}

	/**
	 * 获取本地电话号码  (去掉前面所加的 +86 或 86)
	 * @return
	 */
	public String getLocalPhoneNumber() {
		// A null line number becomes "". Otherwise one prefix is stripped, for example
		// "+8613800000000" becomes "13800000000" and "8613800000000" loses its first two
		// characters.
		String phoneNum = ((TelephonyManager) (getSystemService(TELEPHONY_SERVICE))).getLine1Number();
		if (phoneNum == null) {
			phoneNum = "";
		} else if (phoneNum.startsWith("+86")) {
			phoneNum = phoneNum.substring(3);
		} else if (phoneNum.startsWith("86")) {
			phoneNum = phoneNum.substring(2);
		}
		return phoneNum;
	}

	/**
	 * 注册
	 */
	final void onRegisterClick() {
		MobclickAgent.onEvent(mContext, "buUserRegClick");
			requestRegisterCode();
	}
	
	private void registerKcReceiver() {
		// Any earlier receiver is removed first, so repeated clicks never leave two receivers
		// answering the same broadcast.
		unregisterKcBroadcast();
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.kc.logic.register");
		kcBroadcastReceiver = new KcBroadcastReceiver();
		registerReceiver(kcBroadcastReceiver, filter);
	}

	/**
	 * 请求验证码
	 */
	private void requestRegisterCode() {
		// Clearing the flag lets the tick handler run; while it is true, each tick returns at
		// once.
		cancelled = false;
		if (isLogin()) {
			Intent intent = new Intent();
			intent.setClass(mContext, KC2011.class);
			startActivity(intent);
			finish();
		} else {
			// Spaces are removed before the length check, so "138 0000 0000" counts as 11 digits
			// and passes.
			phoneNumber = phoneEditText.getText().toString().replaceAll(" ", "");
			if(phoneNumber==null || phoneNumber.length()<11){
				mToast.show("请输入新手机号", Toast.LENGTH_SHORT);
				return;
			}
			// Validity only selects the analytics event; the request is sent in both cases.
			if(KcCoreService.isValidPhoneNumber(phoneNumber)){
				MobclickAgent.onEvent(mContext, "bmUserRegRightPhone");
			}else{
				MobclickAgent.onEvent(mContext, "bnUserRegWrongPhone");
			}
			// The old dialog is dismissed before a new one is loaded, so only one countdown dialog
			// is shown.
			dismissProgressDialog();
			countdownSeconds = 30;
			loadProgressDialog("注册领取中，请稍候 ...(" + countdownSeconds + ")");
			mProgressDialog.setCancelable(false);
			// The first tick runs at once; each later tick is posted 1000 ms after the one before.
			mBaseHandler.sendEmptyMessage(MSG_COUNTDOWN_TICK);
			// The receiver is registered before the request is sent, so a fast reply is not
			// missed.
			registerKcReceiver();
			String deviceId = KcCoreService.getTcpSid(mContext);
			Hashtable<String,String> data = new Hashtable<String,String>();
			data.put("phone", phoneNumber);
			data.put("device_id", deviceId);
			data.put("ptype", android.os.Build.MODEL);
			// The reply action passed here must match the filter in registerKcReceiver, or
			// handleKcBroadcast never sees the result.
			KcCoreService.sendRequestAsync(mContext, "account/reg", data, "com.kc.logic.register", "key");
		}
	}
	
	final void openOtherRegisters() {
		startActivity(new Intent(mContext, OtherRegistersActivity.class));
	}

	/**
	 * 处理顶部 导航条左侧按钮 事件
	 */
	@Override
	protected void HandleLeftNavBtn() {
		super.HandleLeftNavBtn();
	}

	/**
	 * 处理顶部 导航条右侧按钮 事件
	 */
	@Override
	protected void HandleRightNavBtn() {
		if (PrefsUtil.hasAccount(mContext)) {
			mToast.show(getResources().getString(R.string.login_already), Toast.LENGTH_LONG);
			goToHome();//重复登录 直接进入首页
		} else {
			goToWelcomeNewLogin();
		}
	}

	/** 显示输入电话号码 */
	public void showPhoneInputView() {
		mTitleTextView.setText("MM电话");
		tipTextView.setVisibility(View.GONE);
		otherTipTextView.setVisibility(View.GONE);
		phoneEditText.setVisibility(View.VISIBLE);
	}

	public void goToHome() {
		startActivity(new Intent(mContext, KC2011.class));
		finish();
	}

	/**
	 * Registration outcomes and countdown ticks arrive through this one handler method, and every
	 * case first lets the base class see the message.
	 */
	@Override
	protected void handleBaseMessage(Message msg) {
		super.handleBaseMessage(msg);
		switch (msg.what) {
		case MSG_REGISTER_OK: {
			dismissProgressDialog();
			mToast.show("恭喜您，注册成功，赶紧去体验免费通话吧！", Toast.LENGTH_LONG);
			MobclickAgent.onEvent(mContext, "bjUserRegSuccess");
			goToHome();
			break;
		}
		case MSG_GO_LOGIN: {
			dismissProgressDialog();
			Intent intent = new Intent(mContext, KcWelcomeNewLoginActivity.class);
			intent.putExtra("PhoneNumber", phoneNumber);
			mContext.startActivity(intent);
			break;
		}
		// Starting from 30, each tick decrements while the value is above 1. At 1 the dialog
		// closes, the counter returns to 30 and the final branch chooses between home and login.
		case MSG_COUNTDOWN_TICK: {
			if (cancelled) {
				return; //取消
			}
			if (countdownSeconds > 1) {
				countdownSeconds--;
				// If an account appears during the countdown, registration is treated as done
				// before the timer runs out.
				if (PrefsUtil.hasAccount(mContext)) {
					dismissProgressDialog();
					mBaseHandler.sendEmptyMessage(MSG_REGISTER_OK);
				}
			} else {
				dismissProgressDialog();
				countdownSeconds = 30;
				// Nulling the dialog is what stops the reposting check below from queueing another
				// tick.
				mProgressDialog = null; //已取消
				if(PrefsUtil.hasAccount(mContext)) {
					mBaseHandler.sendEmptyMessage(MSG_REGISTER_OK);
				} else {
					mBaseHandler.sendEmptyMessage(MSG_GO_LOGIN);
				}
			}
			// Ticks repost only while a dialog exists, so the final tick ends the chain.
			if (mProgressDialog != null) {
				mProgressDialog.setMessage("注册领取中，请稍候 ...(" + countdownSeconds + ")");
				mBaseHandler.sendEmptyMessageDelayed(MSG_COUNTDOWN_TICK, 1000); //1秒钟
			}
			break;
		}
		// This case works because the char constant widens to the int that msg.what holds.
		case MSG_REGISTER_FAILED: { //请求失败
			dismissProgressDialog();
			mToast.show(msg.getData().getString("msg"), Toast.LENGTH_LONG);
			break;
		}
		default:
			break;
		}
	}
	
	/**
	 *  广播
	 *  注册接口;
	 */
	@Override
	protected void handleKcBroadcast(Context context, Intent intent){
		 super.handleKcBroadcast(context, intent);
		 // Null or empty payloads are ignored. A JSON or missing-key failure is swallowed, so no
		 // message is sent and the countdown runs until it times out.
		 String msg = intent.getStringExtra("msg");
		 Message message = mBaseHandler.obtainMessage();
		 Bundle data = new Bundle();
		 
		 if(msg != null){
			 int len = msg.length();
			 try {
				if (len > 0) {
					 JSONObject jo = new JSONObject(msg);
					 String result = jo.getString("result");
					 
					 if("com.kc.logic.register".equals(intent.getAction())){//注册
						
						 // Only "0" counts as success, and it leads to the login screen. The
						 // reason is attached in both cases but is only shown on failure.
						 if("0".equals(result)){
							 message.what = MSG_GO_LOGIN;
						 }else{
							 message.what = MSG_REGISTER_FAILED;
						 }
						data.putString("msg", jo.getString("reason"));
						message.setData(data);
						mBaseHandler.sendMessage(message);
					 }
				 }
			} catch (Exception e) {
			}
		 }
	 }
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_welcome_new_register);
		initViews();
		KcApplication.getInstance().addActivity(this);
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// With a countdown dialog open, back dismisses it, resets the counter and opens the main
		// screen with isNormalFlow false, and the key is still passed to the base class.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			if (mProgressDialog == null) {
				return super.onKeyDown(keyCode, event);
			}
			dismissProgressDialog();
			countdownSeconds = 30;
			//回主界面 不显示阅读协议
			Intent tehJuType = new Intent(mContext,
					KC2011.class);
			tehJuType.putExtra("isNormalFlow", false);
			startActivity(tehJuType);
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
