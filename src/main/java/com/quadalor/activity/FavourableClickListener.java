/*
 * Button handler that passes the code "301", with the html screen's context, to KcUtil.handleUrl.
 */
package com.quadalor.activity;

import android.view.View;

import com.quadalor.util.KcUtil;

/*
 * 参加活动：打开优惠活动界面
 */
class FavourableClickListener implements View.OnClickListener {
	final KcHtmlActivity activity;

	FavourableClickListener(KcHtmlActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		KcUtil.handleUrl("301", activity.mContext, 0, null);
	}
}
