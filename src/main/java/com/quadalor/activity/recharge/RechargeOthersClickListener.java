/*
 * Copies the KcRechargePayTypes intent with its extras, retargets it at KcRechargeOthersActivity
 * and finishes the pay-type screen, so the chosen package goes with the user.
 */
package com.quadalor.activity.recharge;

import android.content.Intent;
import android.view.View;

/**
 * “为他人充值”：带着本套餐打开充值给他人界面
 */
class RechargeOthersClickListener implements View.OnClickListener {
	final KcRechargePayTypes activity;

	RechargeOthersClickListener(KcRechargePayTypes activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity.getIntent());
		intent.setClass(activity.mContext, KcRechargeOthersActivity.class);
		activity.startActivity(intent);
		activity.finish();
	}
}
