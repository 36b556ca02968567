/*
 * Button handler that passes the code "3002", with the html screen's context, to KcUtil.handleUrl.
 */
package com.quadalor.activity;

import android.view.View;

import com.quadalor.util.KcUtil;

/*
 * 推荐好友：打开邀请好友界面
 */
class InviteFriendsClickListener implements View.OnClickListener {
	final KcHtmlActivity activity;

	InviteFriendsClickListener(KcHtmlActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		KcUtil.handleUrl("3002", activity.mContext, 0, null);
	}
}
