/*
 * Starts the cancel operation on the call display screen only when the device has a network
 * connection. Offline, it just shows a short network-unavailable toast, so no operation is
 * started.
 */
package com.quadalor.activity.service;

import android.view.View;
import android.widget.Toast;

import com.quadalor.R;
import com.quadalor.base.Logger;
import com.quadalor.base.NetworkUtil;

class CallDisplayCancelClickListener implements View.OnClickListener {
	final KcCallDisplayActivity activity;
	CallDisplayCancelClickListener(
			KcCallDisplayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Logger.info("KcCallDisplayActivity", "显示是否不再续费...");
		if (NetworkUtil.isConnected(activity.mContext)) {
			activity.startOperation("cancel");
		} else {
			activity.mToast.show(activity.getString(R.string.toast_network_unavailable), Toast.LENGTH_SHORT);
		}

	}

}
