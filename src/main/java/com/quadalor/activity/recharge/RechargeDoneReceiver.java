/*
 * Receiver owned by one KcRechargeSelectPackageActivity; any broadcast it receives finishes that
 * activity, and the intent's content is ignored.
 */
package com.quadalor.activity.recharge;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 充值完成（或已选好套餐）：关闭套餐列表
 */
class RechargeDoneReceiver extends BroadcastReceiver {
	final KcRechargeSelectPackageActivity activity;

	RechargeDoneReceiver(KcRechargeSelectPackageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.finish();
	}
}
