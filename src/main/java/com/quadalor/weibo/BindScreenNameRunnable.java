/*
 * Fetches the signed-in Sina user's profile and, when the JSON reply has a screen_name, stores it
 * for "sina" and broadcasts WEIBO_BIND.
 */
package com.quadalor.weibo;

import com.quadalor.json.me.JSONException;
import com.quadalor.json.me.JSONObject;

class BindScreenNameRunnable implements Runnable {
	
	final WebViewActivity activity;
	
	BindScreenNameRunnable(WebViewActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		try {
			String jsonData = activity.weiboApi.fetchUserInfo();
			// fetchUserInfo returns null when its request throws WeiboException, so nothing is
			// stored or broadcast.
			if (jsonData == null) {
				return;
			}
			JSONObject jsonObject = null;
			// An empty reply is skipped without parsing; a malformed reply is caught below and
			// only printed.
			if (jsonData.length() > 0) {
				jsonObject = new JSONObject(jsonData);
				if(jsonObject.has("screen_name")){
					WeiboSettings.getInstance().saveScreenName("sina", jsonObject.getString("screen_name"));
					WeiboSettings.getInstance().broadcastAction("android.intent.action.WEIBO_BIND");
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}		
	}
}
