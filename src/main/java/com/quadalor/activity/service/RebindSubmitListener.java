/*
 * Submit step of rebinding that checks a code was typed, registers the bind-new-phone receiver,
 * and sends user/bind_submit with the code and the number held in activity.newPhone. That number
 * comes from the get-code listener, so this step relies on a code having been requested first.
 */
package com.quadalor.activity.service;

import android.view.View;
import android.widget.Toast;

import com.quadalor.R;
import com.quadalor.service.KcCoreService;
import com.umeng.analytics.MobclickAgent;

import java.util.Hashtable;

/**
 * 换绑下一步的监听
 *
 */
class RebindSubmitListener implements View.OnClickListener {
	final KcRebindActivity activity;
	
	RebindSubmitListener(KcRebindActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		MobclickAgent.onEvent(activity.mContext, "hpqBindAgainClick");
		String code = activity.codeEdit.getText().toString();
		if(code==null || code.length()==0) {
			activity.mToast.show(activity.getResources().getString(R.string.str_toast_code_must_input), Toast.LENGTH_SHORT);
		}else {
			activity.loadProgressDialog(activity.getResources().getString(R.string.kc_checking_code));
			// Registered before the request is sent, so the result broadcast has a receiver
			// waiting.
			activity.registerBindNewPhoneReceiver();
			Hashtable params = new Hashtable();
			params.put("code", code);
			params.put("new_phone", activity.newPhone);
			KcCoreService.sendRequestAsync(activity.mContext, "user/bind_submit", params, "com.kc.logic.bind_new_phone", "uid");
		}
	}
}
