/*
 * Handles a tap on a shown push message. It first closes the message screen, then reports the push
 * ID to statistic/push_notify when one is present. Finally it follows messageLink according to
 * messageLinkType.
 */
package com.quadalor.activity.service;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.quadalor.service.KcCoreService;
import com.quadalor.util.KcUtil;

import java.util.Hashtable;

class PushNotifyClickListener implements View.OnClickListener{
	
	final KcShowMsg activity;
	PushNotifyClickListener(
			KcShowMsg activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
		
		// 添加统计
		if (activity.pushId != null && activity.pushId.length() > 0) {
			Hashtable<String, String> params = new Hashtable<String, String>();
			params.put("push_id", activity.pushId);
			KcCoreService.sendRequestAsync(activity.activityContext,
					"statistic/push_notify", params,
					"com.kc.logic.feedback", "auto");
		}

		// "in" links go through KcUtil.handleUrl and "out" links through an ACTION_VIEW intent.
		// Any other type only results in the screen closing and the optional report.
		if (activity.messageLinkType.equals("in")) {
			KcUtil.handleUrl(activity.messageLink, activity.activityContext, 0, null);
		} else if (activity.messageLinkType.equals("out")) {
			Uri uri = Uri.parse(activity.messageLink);
			Intent it = new Intent(Intent.ACTION_VIEW, uri);
			activity.startActivity(it);
		}
		
	}

}
