/*
 * Banner tap handler on the recharge screen that starts KcFavourableActivity with an explicit
 * intent built from the activity's context.
 */
package com.quadalor.activity.recharge;

import android.content.Intent;
import android.view.View;

import com.quadalor.activity.service.KcFavourableActivity;

/**
 * 点击充值中心banner图：打开优惠页面
 */
class BannerClickListener implements View.OnClickListener {
	final KcRechargeMain activity;

	BannerClickListener(KcRechargeMain activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(activity.context, KcFavourableActivity.class);
		activity.startActivity(intent);
	}
}
