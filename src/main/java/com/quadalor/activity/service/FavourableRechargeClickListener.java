/*
 * Recharge tap on the favourable screen. It logs an analytics event, closes the screen, then
 * passes "200" to KcUtil.handleUrl with that screen's context.
 */
package com.quadalor.activity.service;

import android.view.View;

import com.quadalor.util.KcUtil;
import com.umeng.analytics.MobclickAgent;

class FavourableRechargeClickListener implements View.OnClickListener{
	final KcFavourableActivity activity;
	FavourableRechargeClickListener(
			KcFavourableActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		MobclickAgent.onEvent(activity.mContext,"giRechargeClick" );
		activity.finish();
		KcUtil.handleUrl("200", activity.mContext, 0, null);
	}

}
