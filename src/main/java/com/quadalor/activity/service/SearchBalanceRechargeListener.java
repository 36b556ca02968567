/*
 * Recharge-now click on the balance screen that records an analytics event and hands the code
 * "200" to KcUtil.handleUrl. That helper performs the navigation, with no network check made here.
 */
package com.quadalor.activity.service;

import android.view.View;

import com.quadalor.util.KcUtil;
import com.umeng.analytics.MobclickAgent;

/**
 * 查询余额点击“立即充值”监听
 *
 */
class SearchBalanceRechargeListener implements View.OnClickListener {
	final KcSearchBalanceActivity activity;
	
	SearchBalanceRechargeListener(KcSearchBalanceActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		MobclickAgent.onEvent(activity.mContext, "hhhRechargeNowClick");
		KcUtil.handleUrl("200", activity.mContext, 0, null);
	}
}
