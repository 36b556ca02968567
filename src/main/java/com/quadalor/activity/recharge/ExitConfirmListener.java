/*
 * Exit-dialog handler that uploads recorded actions through KcUtil.uploadActions, then ends the
 * app through KcApplication.exit, whichever button was pressed.
 */
package com.quadalor.activity.recharge;

import android.content.DialogInterface;

import com.quadalor.KcApplication;
import com.quadalor.util.KcUtil;

/**
 * 确认退出
 */
class ExitConfirmListener implements DialogInterface.OnClickListener {
	final KcRechargeMain activity;

	ExitConfirmListener(KcRechargeMain activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		KcUtil.uploadActions(activity.context);
		KcApplication.getInstance().exit();
	}
}
