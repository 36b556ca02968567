/*
 * Validates the change-password form, then sends the request. The old password is checked against
 * the saved one unless activity.isUpdatePwdTip is set. The new password must be non-empty and
 * match its confirmation, and each failure shows a toast and returns. On success it shows a
 * progress dialog, registers the result receiver and sends user/change_pwd asynchronously.
 */
package com.quadalor.activity.service;

import android.content.res.Resources;
import android.view.View;
import android.widget.Toast;

import com.quadalor.R;
import com.quadalor.base.PrefsUtil;
import com.quadalor.service.KcCoreService;
import com.quadalor.util.CryptUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.Hashtable;

class ChangePasswordClickListener implements View.OnClickListener {
	final KcUpdatePwdActivity activity;
	String oldPassword = "";
	String confirmPassword = "";
	ChangePasswordClickListener(
			KcUpdatePwdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		MobclickAgent.onEvent(activity.mContext,"hk3GhangePswClick");
		Resources res = activity.getResources();
		// The saved password is read on every click. It is also the value sent as old_passwd, even
		// when the old-password check is skipped.
		oldPassword = PrefsUtil.getString(activity.mContext, "PREFS_PASSWORD_OF_KC");
		if (!activity.isUpdatePwdTip) {
			String inputOldPassword = activity.oldPwdEdit.getText().toString();
			if (inputOldPassword.length() == 0) {
				activity.mToast.show(res.getString(R.string.pwd_old_empty), Toast.LENGTH_SHORT);
				return;
			}
			if (!inputOldPassword.equalsIgnoreCase(oldPassword)) {
				activity.mToast.show(res.getString(R.string.pwd_old_wrong), Toast.LENGTH_SHORT);
				return;
			}
		}
		activity.password = activity.newPwdEdit.getText().toString();
		confirmPassword = activity.confirmPwdEdit.getText().toString();
		// The checks run in order: empty new password, empty confirmation, then mismatch. Only the
		// first one that fails shows a toast.
		if (activity.password.length() == 0) {
			activity.mToast.show(res.getString(R.string.pwd_new_empty), Toast.LENGTH_SHORT);
			return;
		} else if (confirmPassword.length() == 0) {
			activity.mToast.show(res.getString(R.string.pwd_confirm_empty), Toast.LENGTH_SHORT);
			return;
		} else if (!activity.password.equals(confirmPassword)) {
			activity.mToast.show(res.getString(R.string.pwd_not_match), Toast.LENGTH_SHORT);
			return;
		}
		activity.loadProgressDialog(res.getString(R.string.pwd_changing));		
		// The receiver is registered before the request is sent, so it is already in place when
		// any result of this request comes back.
		activity.registerUpdatePwdReceiver();
		Hashtable<String,String> params = new Hashtable<String,String>();
		// Both passwords go through CryptUtil.rc4EncryptHex with the same key before they are put
		// into the parameters.
		params.put("old_passwd",CryptUtil.rc4EncryptHex(oldPassword, "PLACEHOLDER_KEY"));
		params.put("new_passwd",CryptUtil.rc4EncryptHex(activity.password, "PLACEHOLDER_KEY"));
		KcCoreService.sendRequestAsync(activity.mContext, "user/change_pwd", params, "com.kc.logic.updatepwd", "uid");

	}

}
