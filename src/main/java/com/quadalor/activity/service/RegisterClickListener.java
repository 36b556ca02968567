/*
 * Register button handler that strips spaces from the typed phone number and rejects numbers
 * shorter than 5 characters. For a valid number it shows progress, starts listening for the
 * result, and sends account/reg asynchronously with the phone, device id and model.
 */
package com.quadalor.activity.service;

import android.os.Build;
import android.view.View;
import android.widget.Toast;

import com.quadalor.R;
import com.quadalor.service.KcCoreService;
import com.umeng.analytics.MobclickAgent;

import java.util.Hashtable;

class RegisterClickListener implements View.OnClickListener {
	final KcRegisterActivity activity;
	
	RegisterClickListener(KcRegisterActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		MobclickAgent.onEvent(activity.mContext, "hnnRegisterClick");
		String phoneNumber = activity.inputField.getText().toString().replaceAll(" ", "");
		// For example, "1 2 3 4" becomes "1234" with 4 characters and is rejected, while "12345"
		// passes.
		if(phoneNumber==null || phoneNumber.length()<5) {
			activity.mToast.show(activity.getResources().getString(R.string.str_toast_phone_num_unlegal), Toast.LENGTH_SHORT);
		}else {
			activity.loadProgressDialog(activity.getResources().getString(R.string.kc_registering));
			// Listening starts before the request, so the com.kc.logic.register reply is not
			// missed.
			activity.listenForRegisterResult();
			// device_id comes from KcCoreService.getTcpSid, and ptype is Build.MODEL, the device's
			// model name.
			String tcpSid = KcCoreService.getTcpSid(activity.mContext);
			Hashtable params = new Hashtable();
			params.put("phone", phoneNumber);
			params.put("device_id", tcpSid);
			params.put("ptype", Build.MODEL);
			KcCoreService.sendRequestAsync(activity.mContext, "account/reg", params, "com.kc.logic.register", "key");
		}
	}
}
