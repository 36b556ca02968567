package com.quadalor.activity.service;

import android.view.View;
import android.widget.Toast;

import com.quadalor.base.NetworkUtil;

class CallDisplayEnableClickListener implements View.OnClickListener {
	final KcCallDisplayActivity activity;
	CallDisplayEnableClickListener(
			KcCallDisplayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (NetworkUtil.isConnected(activity.mContext)) {
			activity.showYesNoDialog(2131296363, 2131296364, new CallDisplayEnableConfirmListener(this), new 
					DialogCancelListener(this));
		} else {
			activity.mToast.show(activity.getString(2131296332), Toast.LENGTH_SHORT);
		}

	}

}
