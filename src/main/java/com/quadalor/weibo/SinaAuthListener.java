/*
 * Acts on the outcome that SinaSession.handleRedirect decodes from the authorization redirect:
 * success stores the token fields under the "sina" key and starts sharing, an error is shown on
 * the UI thread through ShareResultRunnable, and a cancel just closes the activity.
 */
package com.quadalor.weibo;

import android.os.Bundle;

import com.quadalor.weibo.api.WeiboAuthListener;
import com.quadalor.weibo.api.WeiboException;

/**
 * 新浪授权结果：成功时保存令牌后分享，失败时提示，取消时关闭
 */
class SinaAuthListener implements WeiboAuthListener {

	final WebViewActivity activity;

	SinaAuthListener(WebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onComplete(Bundle values) {
		WeiboSettings settings = WeiboSettings.getInstance();
		// A key missing from the redirect comes back from getString as null and is passed on as
		// null.
		settings.saveToken("sina", values.getString("access_token"));
		settings.saveExpiresIn("sina", values.getString("expires_in"));
		settings.saveRemindIn("sina", values.getString("remind_in"));
		settings.saveUid("sina", values.getString("uid"));
		settings.saveBindingHint("sina", false);
		// The token is saved before this call, so SinaSession.getAccessToken, which reads it from
		// the settings, already finds it when sharing starts.
		activity.startShare();
	}

	@Override
	public void onError(WeiboException e) {
		activity.runOnUiThread(new ShareResultRunnable(activity, e));
	}

	@Override
	public void onCancel() {
		activity.finish();
	}
}
