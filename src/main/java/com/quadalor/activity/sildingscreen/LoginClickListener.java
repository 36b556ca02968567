/*
 * Checks the login form of KcWelcomeNewLoginActivity and starts a login with the account and
 * password.
 */
package com.quadalor.activity.sildingscreen;

import android.view.View;
import android.widget.Toast;

import com.quadalor.R;

/**
 * 登录：检查账号和密码后提交登录，保存的密码就是输入的密码
 */
class LoginClickListener implements View.OnClickListener {
	final KcWelcomeNewLoginActivity activity;

	LoginClickListener(KcWelcomeNewLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Spaces are removed from the account, but the password is used exactly as typed, so a
		// password of only spaces passes the empty check.
		String account = activity.accountEdit.getText().toString().replaceAll(" ", "");
		String password = activity.passwordEdit.getText().toString();
		if (account.length() == 0) {
			activity.mToast.show(R.string.str_toast_phone_num_unlegal, Toast.LENGTH_SHORT);
		} else if (password.length() == 0) {
			activity.mToast.show(R.string.str_toast_password_unlegal, Toast.LENGTH_SHORT);
		} else {
			// presetPassword is set before doLogin is called, so it already holds the typed
			// password when the login runs.
			activity.presetPassword = password;
			activity.loadProgressDialog(activity.getString(R.string.w_login_progress));
			activity.doLogin(account, password);
		}
	}
}
