/*
 * Offers registration by a prepared SMS. sendRegisterSms opens the messaging app, addressed to a
 * service number read from PrefsUtil, with a body that starts with the stored register_on_sid and
 * a "|" separator. A ContentObserver on the SMS content URI is registered in onCreate and removed
 * in onDestroy. When the activity resumes with registering set, it shows a non-cancelable dialog
 * and restarts a 30-second countdown. Each second it checks for both an account and a stored phone
 * number; success goes home, and a timeout shows a failure toast.
 */
package com.quadalor.activity.sildingscreen;

import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.quadalor.KcApplication;
import com.quadalor.R;
import com.quadalor.base.PrefsUtil;

public class OtherRegistersActivity extends QQSdkActivity {
	
	private final String TAG = "OtherRegistersActivity";
	private View option1Layout;
	private View option2Layout;

	private TextView option1PriceText;
	private TextView option2PriceText;
	private TextView descriptionText;
	/**
	 * While true, every onResume restarts the countdown; the success and failure cases reset it to
	 * false.
	 */
	boolean registering;
	/** 短信源 */
	public final String SMS_URI = "content://sms/";
	private final int MSG_REG_FAILED = 102;
	private final int MSG_REG_SUCCESS = 104;
	private int countdownSeconds = 30;
	/** Countdown tick, once a second. */
	private static final char MSG_COUNTDOWN_TICK = 'e';
	private View.OnClickListener clickListener;
	private ContentObserver smsObserver;
	private boolean moRegFailed;

	public OtherRegistersActivity() {
		clickListener = new OtherRegisterClickListener(this);
		smsObserver = new SmsContentObserver(this, new Handler());
	}

	private void initViews() {
		option1Layout = findViewById(R.id.option1_layout);
		option2Layout = findViewById(R.id.option2_layout);
		option1PriceText = (TextView) findViewById(R.id.option1_price_tv);
		option2PriceText = (TextView) findViewById(R.id.option2_price_tv);
		descriptionText = (TextView) findViewById(R.id.description_tv);
		registering = false;
		option1PriceText.setText("领取0.4元话费");
		option2PriceText.setText("领取0.6元话费");
		descriptionText.setText("主人，\n用MM打电话吧\n直拨0.02元/分钟 \n回拨0.03元/分钟\n全国一个价哦！");
		Intent moRegIntent = getIntent();
		if(moRegIntent != null){
			// A missing extra leaves the flag false, so message 1004 is only sent when the caller
			// asked for it.
			moRegFailed = moRegIntent.getBooleanExtra("isMoRegFail", false);
		}
		if(moRegFailed){
			// Code 1004 is not one of this class's switch cases, so only super.handleBaseMessage
			// can act on it.
			mBaseHandler.sendEmptyMessage(1004);
		}
		setListeners();
	}
	
	private void setListeners() {
		option1Layout.setOnClickListener(clickListener);
		option2Layout.setOnClickListener(clickListener);
	}
	
	/** 发送注册短信 */
	final void sendRegisterSms() {
		try {
			final StringBuilder builder = new StringBuilder();
			builder.append(PrefsUtil.getString(mContext, "register_on_sid")).append("|");
			builder.append("【");
			builder.append("MM");
			builder.append("注册码，请勿修改】发送短信注册");
			builder.append("MM");
			builder.append("，即送60分钟免费通话！");
			final String body = builder.toString();
			final String serviceNumber = PrefsUtil.getString(mContext, "JKEY_SENDNOTESERVICESPHONE");
			// The number goes into an "sms" URI, so ACTION_SENDTO opens a composer with the body
			// prefilled rather than sending the message itself.
			final Uri smsNumber = Uri.fromParts("sms", serviceNumber, null);
			final Intent intent = new Intent(Intent.ACTION_SENDTO, smsNumber);
			intent.putExtra("sms_body", body);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void registerSmsObserver() {
		if (smsObserver != null) {
			getContentResolver().registerContentObserver(Uri.parse(SMS_URI), true, smsObserver);
		}
	}
	
	private void unregisterSmsObserver() {
		if (smsObserver != null) {
			getContentResolver().unregisterContentObserver(smsObserver);
			// Nulling the field means a second call does nothing, and registerSmsObserver can no
			// longer re-register it.
			smsObserver = null;
		}
	}
	
	/**
	 * 处理顶部 导航条左侧按钮 事件
	 */
	@Override
	protected void HandleLeftNavBtn() {
		super.HandleLeftNavBtn();
	}
	
	/**
	 * Strips one leading "+86" or "86" in the same way, for example "+8613800000000" becomes
	 * "13800000000"; null becomes "".
	 */
	public String getLocalPhoneNumber() {
		String phoneNum = ((TelephonyManager) (this.getSystemService(Context.TELEPHONY_SERVICE)))
				.getLine1Number();
		if (phoneNum == null) {
			phoneNum = "";
		} else if (phoneNum.startsWith("+86")) {
			phoneNum = phoneNum.substring(3);
		} else if (phoneNum.startsWith("86")) {
			phoneNum = phoneNum.substring(2);
		}
		return phoneNum;
	}
	
	@Override
	protected void handleBaseMessage(Message msg) {
		super.handleBaseMessage(msg);
		switch (msg.what) {
		case MSG_REG_FAILED: //注册失败
			registering = false;
			dismissProgressDialog();
			mToast.show(R.string.error_register, Toast.LENGTH_LONG);
			break;
		case MSG_REG_SUCCESS: //注册成功
			dismissProgressDialog();
			mToast.show("恭喜您，注册成功，赶紧去体验免费通话吧！", Toast.LENGTH_LONG);
			registering = false;
			goToHome();
			break;
		case MSG_COUNTDOWN_TICK: {
			Log.i(TAG, "hasAccount : " + PrefsUtil.hasAccount(mContext) + " , JKey_PhoneNumber : " + PrefsUtil.getString(mContext, "PREFS_PHONE_NUMBER"));
				if (countdownSeconds > 1) {
				countdownSeconds--;
				// Success needs both an account and a non-empty PREFS_PHONE_NUMBER; an account
				// alone keeps the countdown running.
				if (PrefsUtil.hasAccount(mContext) && !TextUtils.isEmpty(PrefsUtil.getString(mContext, "PREFS_PHONE_NUMBER"))) {
					dismissProgressDialog();
					mBaseHandler.sendEmptyMessage(MSG_REG_SUCCESS);
				}
			} else {
				dismissProgressDialog();
				countdownSeconds = 30;
				// Nulling the dialog ends the tick chain below, and the timeout then chooses
				// between success and failure.
				mProgressDialog = null; //已取消
				if(PrefsUtil.hasAccount(mContext) && !TextUtils.isEmpty(PrefsUtil.getString(mContext, "PREFS_PHONE_NUMBER"))) {
					mBaseHandler.sendEmptyMessage(MSG_REG_SUCCESS);
				} else {
					mBaseHandler.sendEmptyMessage(MSG_REG_FAILED);
				}
			}
			if (mProgressDialog != null) {
				mProgressDialog.setMessage("注册领取中，请稍候 ...(" + countdownSeconds + ")");
				mBaseHandler.sendEmptyMessageDelayed(MSG_COUNTDOWN_TICK, 1000); //1秒钟
			}
			break;
		}
		default:
			break;
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_other_registers);
		/** 初始化 顶部导航条 */
		initTitleNavBar();
		mTitleTextView.setText("MM电话");
		showLeftNavaBtn(R.drawable.titlebar_btn_back_selector);
		initViews();
		registerSmsObserver();
		KcApplication.getInstance().addActivity(this);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterSmsObserver();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (registering) {
			countdownSeconds = 30;
			loadProgressDialog("注册领取中，请稍候 ...(" + countdownSeconds + ")");
			mProgressDialog.setCancelable(false);
			// Pending ticks are removed first, so resuming twice never runs two tick chains that
			// would count down twice as fast.
			mBaseHandler.removeMessages(MSG_COUNTDOWN_TICK);
			mBaseHandler.sendEmptyMessage(MSG_COUNTDOWN_TICK);
		}
	}
}
