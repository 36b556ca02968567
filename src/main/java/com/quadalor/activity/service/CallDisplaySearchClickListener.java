/*
 * Starts the search operation on the call display screen if NetworkUtil reports a connection.
 * Otherwise it shows the short network-unavailable toast, and no operation is started.
 */
package com.quadalor.activity.service;

import android.view.View;
import android.widget.Toast;

import com.quadalor.R;
import com.quadalor.base.NetworkUtil;

class CallDisplaySearchClickListener implements View.OnClickListener {
	final KcCallDisplayActivity activity;
	CallDisplaySearchClickListener(
			KcCallDisplayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (NetworkUtil.isConnected(activity.mContext)) {
			activity.startOperation("search");
		} else {
			activity.mToast.show(activity.getString(R.string.toast_network_unavailable), Toast.LENGTH_SHORT);
		}

	}

}
