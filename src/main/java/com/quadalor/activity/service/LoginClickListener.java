/*
 * Copies the login form into the activity's account and password fields and rejects an empty
 * account or password with a toast. Otherwise it shows a progress dialog and calls doLogin.
 */
package com.quadalor.activity.service;

import android.view.View;
import android.widget.Toast;

import com.quadalor.R;
import com.umeng.analytics.MobclickAgent;

class LoginClickListener implements View.OnClickListener {
	final KcLoginActivity activity;
	LoginClickListener(
			KcLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		MobclickAgent.onEvent(activity.mContext,"hooLoginClick");
		// '\0' is character zero, so retryCount restarts at 0 on every login tap.
		activity.retryCount = '\0';
		activity.account = activity.accountInput.getText().toString().replaceAll(" ", ""); // 去掉空格
		activity.password = activity.passwordInput.getText().toString();
		if (activity.account == null || activity.account.length() == 0) {
			activity.mToast.show(activity.getResources().getString(R.string.login_account_empty), Toast.LENGTH_SHORT);
			return;
		} else if (activity.password == null || activity.password.length() == 0) {
			activity.mToast.show(activity.getResources().getString(R.string.login_password_empty), Toast.LENGTH_SHORT);
			return;
		}
		activity.loadProgressDialog(activity.getResources().getString(R.string.login_processing));
		activity.doLogin();

	}

}
