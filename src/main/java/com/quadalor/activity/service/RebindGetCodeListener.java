/*
 * Requests a verification code for a new phone number on the rebind screen. It checks the phone
 * and password fields, registers the change-phone receiver, then sends user/bind_req
 * asynchronously, and the reply comes back as the com.kc.logic.change_phone broadcast. The cleaned
 * number is kept in activity.newPhone, which the submit listener later sends with the code.
 */
package com.quadalor.activity.service;

import android.view.View;
import android.widget.Toast;

import com.quadalor.R;
import com.quadalor.service.KcCoreService;
import com.quadalor.util.Md5Util;
import com.umeng.analytics.MobclickAgent;

import java.util.Hashtable;

/**
 * 获取验证码的监听
 *
 */
class RebindGetCodeListener implements View.OnClickListener {
	final KcRebindActivity activity;
	/**
	 * Only selects which analytics event is logged, the first request or a resend.
	 */
	boolean isFirstRequest = true;
	
	public RebindGetCodeListener(KcRebindActivity activity, boolean isFirstRequest) {
		this.activity = activity;
		this.isFirstRequest = isFirstRequest;
	}
	
	@Override
	public void onClick(View v) {
		if(isFirstRequest) {
			MobclickAgent.onEvent(activity.mContext, "hppGetVerificationCodeClick");
		}else {
			MobclickAgent.onEvent(activity.mContext, "hprGetVerificationCodeAgainClick");
		}
		
		// Spaces are stripped before the length check, so "123 456 78" is stored as "12345678" and
		// passes, while "1 2 3 4" becomes "1234" and is rejected.
		activity.newPhone = activity.phoneEdit.getText().toString().replaceAll(" ", "");
		String pwd = activity.passwordEdit.getText().toString();
		if(activity.newPhone==null || activity.newPhone.length()<5) {
			activity.mToast.show(activity.getResources().getString(R.string.str_toast_phone_num_unlegal), Toast.LENGTH_SHORT);
		}else {
			if(pwd == null || pwd.length()<1) {
				activity.mToast.show(activity.getResources().getString(R.string.str_toast_password_unlegal), Toast.LENGTH_SHORT);
			} else {
				activity.loadProgressDialog(activity.getResources().getString(R.string.kc_loading_get_code));
				// Only the MD5 hash of the password goes into the request parameters, never the
				// typed text.
				String passwd = Md5Util.md5String(pwd);
				// Registered before sending, so a receiver is waiting when the reply broadcast
				// arrives.
				activity.registerChangePhoneReceiver();
				Hashtable params = new Hashtable();
				params.put("passwd", passwd);
				params.put("new_phone", activity.newPhone);
				KcCoreService.sendRequestAsync(activity.mContext, "user/bind_req", params, "com.kc.logic.change_phone", "uid");
			}
		}
	}
}
