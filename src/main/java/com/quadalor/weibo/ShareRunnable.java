/*
 * Posts a Sina status built from the saved share text, followed by "/b" and the stored user id.
 */
package com.quadalor.weibo;

import com.quadalor.AppConstants;
import com.quadalor.base.PrefsUtil;
import com.quadalor.weibo.api.WeiboException;

import java.io.IOException;
import java.net.MalformedURLException;

class ShareRunnable implements Runnable {
	
	final WebViewActivity activity;
	
	ShareRunnable(WebViewActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		try {
			String description = WeiboSettings.getInstance().getWeiboCon();
			// getWeiboCon returns "" when no text is saved, and then the default share URL is used
			// instead.
			if ("".equals(description)) {
				description = AppConstants.DEFAULT_SHARE_URL;
			}
			// The activity is the RequestCallback that receives the result; exceptions thrown
			// while starting the request are only printed.
			activity.weiboApi.postStatus(description + "/b" + PrefsUtil.getString(activity.context, "PREFS_ID_OF_KC"), activity);
		} catch (MalformedURLException e1) {
			e1.printStackTrace();
		} catch (IOException e1) {
			e1.printStackTrace();
		} catch (WeiboException e1) {
			e1.printStackTrace();
		}
	}
}
