/*
 * Starts the stop operation on the call display screen only while the device is connected. When
 * offline, the tap results solely in a short network-unavailable toast.
 */
package com.quadalor.activity.service;

import android.view.View;
import android.widget.Toast;

import com.quadalor.R;
import com.quadalor.base.NetworkUtil;

class CallDisplayStopClickListener implements View.OnClickListener {
	final KcCallDisplayActivity activity;
	
	CallDisplayStopClickListener(
			KcCallDisplayActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		if (NetworkUtil.isConnected(activity.mContext)) {
			activity.startOperation("stop");
		} else {
			activity.mToast.show(activity.getString(R.string.toast_network_unavailable), Toast.LENGTH_SHORT);
		}

	}

}
