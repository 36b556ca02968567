/*
 * Sends the user back to KcRechargeSelectPackageActivity and finishes the current
 * KcRechargeOthersActivity, so this screen does not stay on the back stack behind the package
 * list.
 */
package com.quadalor.activity.recharge;

import android.content.Intent;
import android.view.View;

/**
 * 点击价格栏：重新选择套餐（选中后以新套餐打开充值给他人界面）
 */
class PriceLayoutClickListener implements View.OnClickListener {
	final KcRechargeOthersActivity activity;

	PriceLayoutClickListener(KcRechargeOthersActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(activity.mContext, KcRechargeSelectPackageActivity.class);
		activity.startActivity(intent);
		activity.finish();
	}
}
