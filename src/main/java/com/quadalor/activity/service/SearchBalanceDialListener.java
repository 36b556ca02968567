/*
 * Outgoing call log link on the balance screen that records an analytics event. With a network and
 * a passing isLogin check, it opens the call log page through DialUtil; without a network it shows
 * a toast.
 */
package com.quadalor.activity.service;

import android.view.View;
import android.widget.Toast;

import com.quadalor.R;
import com.quadalor.base.NetworkUtil;
import com.quadalor.util.DialUtil;
import com.umeng.analytics.MobclickAgent;

/**
 * 查询余额点击“看拨出通话>”监听
 *
 */
class SearchBalanceDialListener implements View.OnClickListener {
	final KcSearchBalanceActivity activity;
	
	SearchBalanceDialListener(KcSearchBalanceActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		MobclickAgent.onEvent(activity.mContext, "hhiCheckDialListClick");
    	if (NetworkUtil.isNetworkAvailable(activity.mContext)) {
    		if (activity.isLogin(R.string.kc_pwd_none_account)) {
        		//打开MM拨出通话记录
        		DialUtil.openCallLogPage(activity.mContext);
    		}
    	} else {
    		activity.mToast.show(activity.getResources().getString(R.string.str_toast_no_network), Toast.LENGTH_SHORT);
    	}
	}
}
