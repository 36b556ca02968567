/*
 * Balance screen click that records an analytics event and hands the code "3005" to
 * KcUtil.handleUrl, which does all the navigation. No network check happens here.
 */
package com.quadalor.activity.service;

import android.view.View;

import com.quadalor.util.KcUtil;
import com.umeng.analytics.MobclickAgent;

/**
 * 查询余额点击监听，跳转到“3005”对应页面
 *
 */
class SearchBalanceHotlineListener implements View.OnClickListener {
	final KcSearchBalanceActivity activity;
	
	SearchBalanceHotlineListener(KcSearchBalanceActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		MobclickAgent.onEvent(activity.mContext, "hhhRechargeNowClick");
		KcUtil.handleUrl("3005", activity.mContext, 0, null);
	}
}
