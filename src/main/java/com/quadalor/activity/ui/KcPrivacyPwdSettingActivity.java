/*
 * One screen serving four modes, chosen by the EXTRA_PWD_SETTING_TYPE extra. It either sets a new
 * password with confirmation, or checks the stored one and then opens setup, clears it, or only
 * reports success to the caller. The confirm button goes through onConfirm to setNewPassword or
 * verifyPassword. The password is kept in preferences under jkey_privacy_password. Every
 * successful path finishes the activity, while a failed check keeps it open and shows a toast.
 */
package com.quadalor.activity.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.quadalor.KcApplication;
import com.quadalor.R;
import com.quadalor.activity.KcBaseActivity;
import com.quadalor.base.PrefsUtil;
import com.umeng.analytics.MobclickAgent;

/**
 * 隐私设置-密码输入页面，通用页面
 * 
 */
public class KcPrivacyPwdSettingActivity extends KcBaseActivity implements
		View.OnClickListener {
	/**
	 * Intent extra read in initViews. Callers put one of the TYPE_ values under it.
	 */
	public static final String EXTRA_PWD_SETTING_TYPE = "pwd_setting_type";

	/** 密码设置类型：设置密码 */
	public static final int TYPE_SETUP = 1;
	/** 密码设置类型：验证后设置 */
	public static final int TYPE_VERIFY_TO_SETUP = 2;
	/** 密码设置类型：验证后清除 */
	public static final int TYPE_VERIFY_TO_CLEAR = 3;
	/** 密码设置类型：仅验证 */
	public static final int TYPE_VERIFY_ONLY = 4;

	/**
	 * Boolean extra, set to true in the result of a successful TYPE_VERIFY_ONLY check.
	 */
	public static final String EXTRA_VALIDATE_RESULT = "validate_pwd_result";

	private EditText passwordInput;
	private EditText confirmInput;
	private TextView hintText;
	private Button confirmButton;

	private int pwdSettingType;

	private void initViews() {
		passwordInput = (EditText) findViewById(R.id.pwd_setting_edt);
		confirmInput = (EditText) findViewById(R.id.pwd_confirm_edt);
		hintText = (TextView) findViewById(R.id.pwd_hint_txt);
		confirmButton = (Button) findViewById(R.id.pwd_confirm_btn);

		confirmButton.setOnClickListener(this);

		// Without the extra this is -1: neither title branch runs, and onConfirm then does
		// nothing.
		pwdSettingType = getIntent().getIntExtra(EXTRA_PWD_SETTING_TYPE, -1);

		initTitleNavBar();
		showLeftNavaBtn(R.drawable.kc_activity_bar_back);

		// Only setup mode shows the confirm field and the hint. Verify modes hide them and read
		// only passwordInput.
		if (pwdSettingType == TYPE_SETUP) {
			// 新建密码页面
			mTitleTextView.setText(getString(R.string.set_privacy_menu_new));
			confirmInput.setVisibility(View.VISIBLE);
			hintText.setVisibility(View.VISIBLE);
		} else if (pwdSettingType == TYPE_VERIFY_TO_SETUP
				|| pwdSettingType == TYPE_VERIFY_TO_CLEAR
				|| pwdSettingType == TYPE_VERIFY_ONLY) {
			mTitleTextView.setText(getString(R.string.set_privacy_menu));
			confirmInput.setVisibility(View.GONE);
			hintText.setVisibility(View.GONE);
		}

		showSoftInput(passwordInput);
	}

	/**
	 * 验证密码是否正确
	 * 
	 * @param input
	 */
	private void verifyPassword(String input) {
		// An empty entry shows the length-limit message rather than the wrong-password message.
		if (TextUtils.isEmpty(input)) {
			mToast.show(R.string.set_pwd_least_limit, Toast.LENGTH_SHORT);
			return;
		}
		String pwdCache = PrefsUtil.getDataString(mContext, "jkey_privacy_password");
		// A plain string comparison with the stored value. Any mismatch keeps the screen open.
		if (!input.equals(pwdCache)) {
			mToast.show("密码错误！", Toast.LENGTH_SHORT);
			return;
		}
		// startSetupPage opens a fresh instance in setup mode, and finish below closes this one,
		// so the user moves straight from the check to entering a new password.
		if (pwdSettingType == TYPE_VERIFY_TO_SETUP) {
			startSetupPage();
		} else if (pwdSettingType == TYPE_VERIFY_TO_CLEAR) {
			clearPassword();
		} else if (pwdSettingType == TYPE_VERIFY_ONLY) {
			// 返回成功结果
			Intent resultIntent = new Intent();
			resultIntent.putExtra(EXTRA_VALIDATE_RESULT, true);
			// The caller receives result code 20 together with the true extra.
			setResult(20,
					resultIntent);
		}
		finish();
	}

	/**
	 * 设置密码
	 * 
	 * @param pwd
	 * @param confirmPwd
	 */
	private void setNewPassword(String pwd, String confirmPwd) {
		if (TextUtils.isEmpty(pwd) || TextUtils.isEmpty(confirmPwd)) {
			mToast.show(R.string.set_pwd_least_limit, Toast.LENGTH_SHORT);
			return;
		}
		// Both fields need at least 4 characters. For example, "123" typed twice is rejected here
		// before the equality check.
		if (pwd.length() < 4 || confirmPwd.length() < 4) {
			mToast.show(R.string.set_pwd_least_limit, Toast.LENGTH_SHORT);
			return;
		}
		if (!pwd.equals(confirmPwd)) {
			mToast.show("密码不一致，请重新输入！", Toast.LENGTH_SHORT);
			return;
		}
		// 保存密码
		PrefsUtil.putDataString(mContext, "jkey_privacy_password", pwd);
		mToast.show("设置成功", Toast.LENGTH_SHORT);
		finish();
	}

	/**
	 * 确定
	 */
	private void onConfirm() {
		if (pwdSettingType == TYPE_SETUP) {
			setNewPassword(passwordInput.getText().toString(), confirmInput
					.getText().toString());
		} else if (pwdSettingType == TYPE_VERIFY_TO_SETUP
				|| pwdSettingType == TYPE_VERIFY_TO_CLEAR
				|| pwdSettingType == TYPE_VERIFY_ONLY) {
			verifyPassword(passwordInput.getText().toString());
		}
	}

	/**
	 * 清除密码
	 */
	private void clearPassword() {
		// The password is cleared by overwriting it with an empty string. verifyPassword finishes
		// the activity afterwards.
		PrefsUtil.putDataString(mContext, "jkey_privacy_password", "");
		mToast.show("清除密码成功", Toast.LENGTH_SHORT);
	}

	/**
	 * 开始密码设置
	 */
	private void startSetupPage() {
		Intent intent = new Intent();
		// CLEAR_TOP removes any activities above an existing instance of this screen in the task.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra(EXTRA_PWD_SETTING_TYPE, TYPE_SETUP);
		intent.setClass(mContext, KcPrivacyPwdSettingActivity.class);
		startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.pwd_confirm_btn:
			onConfirm();
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kc_privacy_pwd_setting);
		initViews();
		KcApplication.getInstance().addActivity(this);// 将这个Activity放入结束列表中
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
