/*
 * Income and expense details link on the balance screen. With a network it opens KcHtmlActivity
 * with the URL stored under account_details, a fixed title and the flag "false"; without one it
 * shows a toast.
 */
package com.quadalor.activity.service;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.quadalor.R;
import com.quadalor.activity.KcHtmlActivity;
import com.quadalor.base.Logger;
import com.quadalor.base.NetworkUtil;
import com.quadalor.base.PrefsUtil;

/**
 * 查询余额“收支明细”点击监听
 */
class SearchBalanceDetailsListener implements View.OnClickListener {
	final KcSearchBalanceActivity activity;
	
	SearchBalanceDetailsListener(KcSearchBalanceActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
    	if (NetworkUtil.isNetworkAvailable(activity.mContext)) {
			Intent intent = new Intent();
			// The URL is read at click time, so whatever is stored at that moment is used, and it
			// is logged before being passed on.
			String urlTo = PrefsUtil.getString(activity.mContext,"account_details");
			Logger.info("KcSearchBalanceActivity", "urlTo=" + urlTo);
			// flag is passed as the string "false", not a boolean, so the receiving screen reads
			// it as a string.
			intent.putExtra("flag", "false");
			intent.putExtra("url", urlTo);
			intent.putExtra("title", "MM 收支明细");
			intent.setClass(activity.mContext, KcHtmlActivity.class);
			activity.startActivity(intent);
    	} else {
    		activity.mToast.show(activity.getResources().getString(R.string.str_toast_no_network), Toast.LENGTH_SHORT);
    	}
	}
}
