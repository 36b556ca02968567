/*
 * Asks for confirmation before enabling call display. With a connection it shows a yes/no dialog
 * whose confirm button goes to CallDisplayEnableConfirmListener and whose cancel button goes to
 * DialogCancelListener. Offline it shows a toast instead.
 */
package com.quadalor.activity.service;

import android.view.View;
import android.widget.Toast;

import com.quadalor.R;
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
			activity.showYesNoDialog(R.string.callanswer_open_confirm_title, R.string.callanswer_open_confirm_message, new CallDisplayEnableConfirmListener(this), new 
					DialogCancelListener(this));
		} else {
			activity.mToast.show(activity.getString(R.string.toast_network_unavailable), Toast.LENGTH_SHORT);
		}

	}

}
