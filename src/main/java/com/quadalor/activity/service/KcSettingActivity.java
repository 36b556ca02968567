/*
 * Settings page where each row opens another screen; the privacy switch runs a flow that depends
 * on whether the account has recharged. onPrivacyItemClick uses isPrivacyPwdSet, refreshed from
 * the jkey_privacy_password preference, and the cached recharge field. When recharge is still
 * empty, it shows a progress dialog and calls bindIsFirstRechargeBroadcast. handleKcBroadcast maps
 * the reply's result to recharge and posts MSG_RECHARGE_CHECKED or MSG_CHECK_FAILED, and
 * handleBaseMessage finishes the choice between the change-password dialog, the setup screen and
 * the recharge-required dialog.
 */
package com.quadalor.activity.service;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.quadalor.KC2011;
import com.quadalor.KcApplication;
import com.quadalor.R;
import com.quadalor.activity.ui.BottomPanelDialog;
import com.quadalor.activity.ui.KcHomeActivity;
import com.quadalor.activity.ui.KcPrivacyPwdSettingActivity;
import com.quadalor.base.Logger;
import com.quadalor.base.NetworkUtil;
import com.quadalor.base.PrefsUtil;
import com.quadalor.json.me.JSONObject;
import com.quadalor.util.SlideImageLayout;
import com.readystatesoftware.viewbadger.BadgeView;

/**
 * <b>应用首页菜单中的“更多”页面</b>
 */
public class KcSettingActivity extends SlideImageLayout implements View.OnClickListener {
	/** log tag*/
	private final String LOG_TAG_SETTING = "KcSettingActivity";
	/**常量 0 */
	private static final char MSG_RECHARGE_CHECKED = '\0';
	
	/**
	 * Message code 1: the recharge query returned a result other than 0 or 1, or its reply could
	 * not be parsed.
	 */
	private final static char MSG_CHECK_FAILED = '\001';
	
	/**
	 * Static, so it is shared by every instance. onCreate sets it from KC2011.mContext with a cast
	 * that throws ClassCastException if that context is not a KcHomeActivity.
	 */
	public static KcHomeActivity homeActivity;
	/**来电显示*/
	private TextView callDisplayText;
	/**呼叫设置*/
	private TextView dialSettingText;
	/**响铃抢接*/
	private TextView answerCallText;
	/**关于微米*/
	private TextView aboutText;
	/**注销*/
	private Button logoutButton;
	/** 标志是否已经充值*/
	private final String IS_RECHARGE_VALUE = "is_recharge";
	private final String NOT_RECHARGE_VALUE = "not_recharge";
	/**
	 * Null until a reply with result 0 or 1 arrives, then holds one of the two values above; while
	 * it is null, each privacy click sends the query again.
	 */
	private String recharge;
	// 隐私设置开关
	private ImageView privacyIcon;
	private BadgeView aboutBadge = null;
	
	/**
	 * True when a non-empty privacy password is stored; refreshed in initViews and onResume, so
	 * returning from the setup screen updates it.
	 */
	private boolean isPrivacyPwdSet;
	

	/**
	 * 初始化控件
	 */
	private void initViews() {
		// 初始化控件
		// 来电显示
		callDisplayText = (TextView) findViewById(R.id.kc_call_display_text);
		callDisplayText.setOnClickListener(this);	
		// 呼叫设置
		dialSettingText = (TextView) findViewById(R.id.kc_dial_setting_text);
		dialSettingText.setOnClickListener(this);	
		// 关于微米
		aboutText = (TextView) findViewById(R.id.about_text);
		aboutText.setOnClickListener(this);		
		
		// 注销
		logoutButton = (Button) findViewById(R.id.exit_login_button);
		logoutButton.setOnClickListener(this);
		
		// 响铃抢接
		answerCallText = (TextView) findViewById(R.id.answer_call_text);
		answerCallText.setOnClickListener(this);
		// 隐私设置
		privacyIcon = (ImageView) findViewById(R.id.kc_privacy_icon);
		privacyIcon.setOnClickListener(this);
		// Must come after privacyIcon is found, because it sets that icon's image.
		refreshPrivacyState();
	}
	
	/**
	 * 展示隐私密码设置界面
	 * 
	 * @param pwdSettingType - int - 隐私密码项设置类型
	 */
	final void openPrivacyPwdSetting(int pwdSettingType) {
		Intent intent = new Intent();
		// If KcPrivacyPwdSettingActivity is already in the task, FLAG_ACTIVITY_CLEAR_TOP closes
		// the activities above it instead of stacking a new copy on top.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("pwd_setting_type", pwdSettingType);
		intent.setClass(mContext, KcPrivacyPwdSettingActivity.class);
		startActivity(intent);
	}
	
	/**
	 * 点击隐私项
	 * 
	 * 如果已设置隐私密码则弹出修改或取消选择弹出窗口，
	 * 否则查询用户充值信息，如果已充返回是进入隐私密码设置界面，
	 * 否则弹出请充值才能设置隐私密码信息
	 */
	private void onPrivacyItemClick() {
		if(isPrivacyPwdSet) {
			// 已设置隐私密码，根据选择操作
			showChangePwdDialog();
		} else {
			// recharge stays null until the first reply arrives. In that case the query is sent,
			// and handleBaseMessage MSG_RECHARGE_CHECKED finishes the same decision once the result is known.
			if(TextUtils.isEmpty(recharge)) {
				// 未查询充值信息,加载用户充值信息
				loadProgressDialog(getResources().getString(R.string.loading_common_info_tip));
				bindIsFirstRechargeBroadcast();
			} else {
				// Any cached value other than is_recharge can only be not_recharge here, and it
				// shows the recharge dialog.
				if(IS_RECHARGE_VALUE.equals(recharge)) {
					// 已充值进入设置隐私密码界面
					openPrivacyPwdSetting(KcPrivacyPwdSettingActivity.TYPE_SETUP);
				} else {
					// 未充值显示请先充值对话框
					showRechargeRequiredDialog();
				}
			}
		}
	}
	
	/**
	 * 展示修改隐私密码对话框
	 */
	private void showChangePwdDialog() {
		// The dialog itself is passed to both button listeners so either one can act on it.
		BottomPanelDialog dialog = new BottomPanelDialog(mContext);
		dialog.setTitleText("选择");
		
		dialog.setFirstButtonLabel("修改密码");
		dialog.setSecondButtonLabel("取消密码");
		
		dialog.setFirstButtonListener(new PrivacyPwdChangeListener(this, dialog));
		dialog.setSecondButtonListener(new PrivacyPwdClearListener(this, dialog));
		
		dialog.show();
	}

	/**
	 * 展示未充值对话框且带有立即充值功能
	 */
	private void showRechargeRequiredDialog() {
		BottomPanelDialog dialog = new BottomPanelDialog(mContext);
		
		dialog.setTitleText("未能开启");
		dialog.setMessageText("亲，充值后才能设置隐私密码哦！");
		
		dialog.setFirstButtonLabel("立即充值");
		dialog.setSecondButtonLabel("稍后再说");
		dialog.setFirstButtonListener(new SettingExitListener(this, dialog));
		dialog.setSecondButtonListener(new SettingDismissClickListener(this, dialog));
		
		dialog.show();
	}
	
	/**
	 * 展示激活成功对话框
	 */
	private void showActivateSuccessDialog() {
		BottomPanelDialog dialog = new BottomPanelDialog(mContext);
		
		dialog.setTitleText("激活成功");
		dialog.setMessageText("已为您开启此功能！");
		
		dialog.setFirstButtonText(R.string.common_ok_tag);
		dialog.setFirstButtonListener(new PrivacyPwdSetupListener(this, dialog));
		
		dialog.show();
	}
	
	/**
	 * 展示激活失败对话框
	 */
	private void showActivateFailedDialog() {
		BottomPanelDialog dialog = new BottomPanelDialog(mContext);
		
		dialog.setTitleText("未能激活");
		dialog.setMessageText("您没有提交邀请礼包，不能激活此功能。");
		
		dialog.setFirstButtonText(R.string.common_ok_tag);
		dialog.setFirstButtonListener(new DialogDismissClickListener(this, dialog));
		
		dialog.show();
	}
	
	/**
	 * 刷新隐私状态
	 */
	private void refreshPrivacyState() {
		// A missing key falls back to the empty string, so an absent password and an empty one
		// both count as not set.
		String privacyPwd = PrefsUtil.getStringWithDefault(mContext, "jkey_privacy_password", "");
		isPrivacyPwdSet = !TextUtils.isEmpty(privacyPwd);
		
		if(isPrivacyPwdSet) {
			privacyIcon.setImageResource(R.drawable.cloud_position_on);
		} else {
			privacyIcon.setImageResource(R.drawable.cloud_position_off);
		}
	}
	
	@Override
	protected void handleBaseMessage(Message msg) {
		super.handleBaseMessage(msg);
		switch(msg.what) {
		case MSG_RECHARGE_CHECKED:
			dismissProgressDialog();
			// This repeats the click decision after the query. A result other than 0 or 1 leaves
			// recharge unchanged and goes to MSG_CHECK_FAILED instead.
			if(IS_RECHARGE_VALUE.equals(recharge)) {
				if(isPrivacyPwdSet) {
					showChangePwdDialog();
				} else {
					openPrivacyPwdSetting(KcPrivacyPwdSettingActivity.TYPE_SETUP);
				}
			} else if(NOT_RECHARGE_VALUE.equals(recharge)) {
				showRechargeRequiredDialog();
			}
			break;
		case MSG_CHECK_FAILED:
			dismissProgressDialog();
			
			String prompt = msg.getData().getString("msg");
			// An empty prompt, which includes the unknown-result branch that puts no msg into the
			// Bundle, falls back to the unknownfailure resource.
			if(TextUtils.isEmpty(prompt)) {
				mToast.show(R.string.unknownfailure, Toast.LENGTH_SHORT);
			} else {
				mToast.show(prompt, Toast.LENGTH_SHORT);
			}
			break;
		}
	}
	
	@Override
	protected void handleKcBroadcast(Context context, Intent intent) {
		super.handleKcBroadcast(context, intent);
		
		String jsonString = intent.getStringExtra("msg");
		Logger.info(LOG_TAG_SETTING, jsonString);
		
		Message msg = mBaseHandler.obtainMessage();
		Bundle bundle = new Bundle();
		
		try {
			JSONObject jsonObj = new JSONObject(jsonString);
			String resultStr = jsonObj.getString("result");	
			Logger.info(LOG_TAG_SETTING, "result : " + resultStr);
			
			// Result 0 means not recharged and 1 means recharged; either caches recharge, so later
			// clicks skip the query.
			if("0".equals(resultStr)) {
				// 未充值
				recharge = NOT_RECHARGE_VALUE;
				msg.what = MSG_RECHARGE_CHECKED;
			} else if("1".equals(resultStr)) {
				// 已充值
				recharge = IS_RECHARGE_VALUE;
				msg.what = MSG_RECHARGE_CHECKED;
			} else {
				// No text is put into the Bundle, so handleBaseMessage shows the generic failure
				// toast.
				msg.what = MSG_CHECK_FAILED;
			}
		} catch(Exception ex) {
			ex.printStackTrace();
			bundle.putString("msg", getResources().getString(R.string.unknownfailure));
			msg.what = MSG_CHECK_FAILED;
		}
		
		msg.setData(bundle);
		mBaseHandler.sendMessage(msg);
	}

	/**
	 * One listener serves every clickable row, dispatching on the clicked view's id.
	 */
	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {

		// 隐私设置
		case R.id.kc_privacy_icon:
			onPrivacyItemClick();
			break;
		 // 呼叫设置
		case R.id.kc_dial_setting_text:
			intent = new Intent(mContext, KcDialSettingActivity.class);
			startActivity(intent);
			break;
			// 关于微米
		case R.id.about_text:
			intent = new Intent(mContext, KcAboutActivity.class);
			startActivity(intent);
			if (aboutBadge != null) {
				aboutBadge.b();
			}
			break;
		// 来电显示设置
		case R.id.kc_call_display_text:
			// Call display first needs a network and then isLogin with the service tag; without a
			// network, only a toast is shown.
			if (NetworkUtil.isNetworkAvailable(mContext)) {
				if(isLogin(R.string.kc_service_tag)) {
					intent = new Intent(mContext, KcCallDisplayActivity.class);
					startActivity(intent);
				}
			} else {
				String message = getResources().getString(R.string.nonetwork);
				mToast.show(message, Toast.LENGTH_SHORT);
			}
			break;
		// 响铃抢接
		case R.id.answer_call_text:
			// Opens the same screen as call display, with isCallAnswer set to true and without the
			// network or login checks.
			intent = new Intent(mContext, KcCallDisplayActivity.class);
			intent.putExtra("isCallAnswer", true);
			startActivity(intent);
			break;
		case R.id.exit_login_button:
			String titleStr = getResources().getString(R.string.cancel_value);
			String messageString = getResources().getString(R.string.exit_hint);
			String yesButtonStr = getResources().getString(R.string.common_ok_tag);
			String noButtonStr = getResources().getString(R.string.common_delaying);
			// Only the yes button gets a listener, SettingLogoutListener; null is passed for the
			// no button.
			showYesNoDialog(titleStr, messageString, yesButtonStr, noButtonStr, new SettingLogoutListener(this), null);
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kc_setting_layout);
		
		initTitleNavBar();
		mTitleTextView.setText(getString(R.string.more));
		
		showLeftNavaBtn(R.drawable.go_back_arrow_seletor);
		initViews();
		
		String adConfig = PrefsUtil.getString(mContext, "JKEY_AD_CONFIG_301101");
		if("".equals(adConfig)) {
			findViewById(R.id.ads_lay).setVisibility(View.GONE);
		} else {
			findViewById(R.id.ads_lay).setVisibility(View.VISIBLE);
			// isPro is true only when the stored value is exactly yes; a missing value defaults to
			// no.
			boolean isPro = "yes".equals(PrefsUtil.getStringWithDefault(mContext, PrefsUtil.APP_IS_PRO_VERSION, "no"));
			loadAds(adConfig, "301101", isPro);
		}
		
		// The hint appears at most once: it needs a stored account, UpdatePwdTip defaults to true,
		// and the flag is set to false right after the dialog is shown.
		if (PrefsUtil.getBoolean(mContext, "UpdatePwdTip", true) && PrefsUtil.hasStoredAccount(mContext)) {
			String pwdhint = "\n" + getResources().getString(R.string.pwdupdate) + PrefsUtil.getString(mContext, "PREFS_ID_OF_KC") + "\n" + getResources().getString(R.string.oldpwd) + PrefsUtil.getString(mContext, "PREFS_PASSWORD_OF_KC") + "\n" + getResources().getString(R.string.pwdgps) + "\n";
			String title = getResources().getString(R.string.tip_of_success);
			String yes_str = "立即修改";
			String no_str = getResources().getString(R.string.common_delaying);
			showYesNoDialog(title, pwdhint, yes_str, no_str, new SettingChangePwdListener(this), null);
			PrefsUtil.putBoolean(mContext, "UpdatePwdTip", false);
		}
		homeActivity = (KcHomeActivity) KC2011.mContext;
		KcApplication.getInstance().addActivity(this);// 加入activity索引
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		// Checked on each resume, so a login or logout done on another screen is reflected when
		// this page returns.
		if(isLogin()) {
			logoutButton.setVisibility(View.VISIBLE);
		} else {
			logoutButton.setVisibility(View.GONE);
		}
		
		// Re-read here so that a password set or cleared on KcPrivacyPwdSettingActivity shows as
		// soon as this page resumes.
		refreshPrivacyState();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putBoolean("HomeExit", true);
	}

}
