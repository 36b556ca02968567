/*
 * Submits the find-password form. The account text, with spaces removed, is sent as user/find_pwd
 * only after a progress dialog is shown and the result receiver is registered.
 */
package com.quadalor.activity.service;

import android.view.View;
import android.widget.Toast;

import com.quadalor.R;
import com.quadalor.service.KcCoreService;
import com.umeng.analytics.MobclickAgent;

import java.util.Hashtable;

class FindPasswordClickListener implements View.OnClickListener {
	final KcFindPwdActivity activity;
	FindPasswordClickListener(
			KcFindPwdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		MobclickAgent.onEvent(activity.mContext,"hjjFindPswClick");
		String account = activity.inputField.getText().toString().replaceAll(" ", ""); // 去掉空格
		// Accounts shorter than five characters after spaces are removed are rejected with a
		// toast. For example, "12 34" becomes "1234", which has length 4 and is refused.
		if (account == null || account.length()< 5) {
			activity.mToast.show(activity.getResources().getString(R.string.findpwd_account_invalid), Toast.LENGTH_SHORT);
		} else {
			activity.loadProgressDialog(activity.getResources().getString(R.string.findpwd_processing));
			activity.registerFindPwdReceiver();
			Hashtable<String,String> params = new Hashtable<String,String>();
			params.put("account",account);
			KcCoreService.sendRequestAsync(activity.mContext, "user/find_pwd", params, "com.kc.logic.findpassword", "key");

		}

	}

}
