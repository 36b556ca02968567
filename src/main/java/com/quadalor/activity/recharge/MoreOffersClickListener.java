/*
 * Click handler that opens KcFavourableActivity, building the intent with KcRechargeMain.context
 * and starting it from the activity itself.
 */
package com.quadalor.activity.recharge;

import android.content.Intent;
import android.view.View;

import com.quadalor.activity.service.KcFavourableActivity;

/**
 * “更多优惠”：打开优惠页面
 */
class MoreOffersClickListener implements View.OnClickListener {
	final KcRechargeMain activity;

	MoreOffersClickListener(KcRechargeMain activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(activity.context, KcFavourableActivity.class);
		activity.startActivity(intent);
	}
}
