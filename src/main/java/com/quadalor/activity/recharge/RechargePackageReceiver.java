/*
 * On any broadcast it posts empty message 104 to KcRechargeMain's mBaseHandler, so the work runs
 * in that handler instead of inside onReceive.
 */
package com.quadalor.activity.recharge;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 充值商品配置更新后刷新列表（消息104）
 */
class RechargePackageReceiver extends BroadcastReceiver {
	final KcRechargeMain activity;

	RechargePackageReceiver(KcRechargeMain activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.mBaseHandler.sendEmptyMessage(104);
	}
}
