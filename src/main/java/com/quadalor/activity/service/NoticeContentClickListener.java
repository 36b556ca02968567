/*
 * Follows the notice's link by type. "in" hands the link to KcUtil.handleUrl, "out" opens it with
 * an ACTION_VIEW intent, and any other type opens nothing. The notice screen is finished in every
 * case.
 */
package com.quadalor.activity.service;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.quadalor.util.KcUtil;

class NoticeContentClickListener implements View.OnClickListener{
	final KcNoticeContentActivity activity;
	NoticeContentClickListener(
			KcNoticeContentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.linkType.equals("in")) {
			KcUtil.handleUrl(activity.link, activity.mContext, 0, null);
		} else if (activity.linkType.equals("out")) {
			Uri uri = Uri.parse(activity.link);
			Intent it = new Intent(Intent.ACTION_VIEW, uri);
			activity.startActivity(it);
		}
		activity.finish();

	}

}
