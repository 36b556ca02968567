package com.quadalor.activity.phone;

import android.os.Bundle;
import android.os.Message;

import com.quadalor.util.PhoneLocationUtil;

/**
 * 后台加载本地姓名
 */
class LocalNameLoader implements Runnable {
	final KcCallScreenActivity activity;
	
	LocalNameLoader(KcCallScreenActivity activity) {
		this.activity = activity;
	}
	
	public void run() {
		// Runs off the UI thread. The result is passed under key "local" as message localNameCode,
		// and the activity shows it in the local name view.
		String location = PhoneLocationUtil.getLocation(activity.calledNumber, false, activity.mContext);
		Message msg = activity.mBaseHandler.obtainMessage();
		Bundle data = new Bundle();
		data.putString("local", location);
		msg.setData(data);
		msg.what = activity.localNameCode;
		activity.mBaseHandler.sendMessage(msg);
	}
	
}
