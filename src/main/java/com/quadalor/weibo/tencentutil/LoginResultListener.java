/*
 * Handles the Tencent weibo token response. On success it stores the token, openid, screen name,
 * expiry and cleared binding hints through WeiboSettings. When both token and openid are
 * non-empty, it also reports a first bind to the core service and sends a broadcast. It then shows
 * the share tip and closes the screen. Errors and failures post a share-error task to the UI
 * thread instead.
 */
package com.quadalor.weibo.tencentutil;

import android.content.Intent;

import com.quadalor.base.PrefsUtil;
import com.quadalor.json.me.JSONException;
import com.quadalor.json.me.JSONObject;
import com.quadalor.service.KcCoreService;
import com.quadalor.weibo.WeiboSettings;

/**
 * 腾讯微博登录后的结果侦听器
 * 
 */
class LoginResultListener implements TencentCallback {
	final TencentAuthView view;

	LoginResultListener(TencentAuthView view) {
		this.view = view;
	}

	@Override
	public void onError(int errorCode, int statusCode) {
		// The error display goes through runOnUiThread, so it runs on the UI thread whatever
		// thread delivers this callback.
		view.runOnUiThread(new LoginErrorIntTask(this));
	}

	@Override
	public void onFailure(int errorCode, String errorMsg) {
		view.runOnUiThread(new LoginErrorStrTask(this));
	}

	@Override
	public void onSuccess(Object data) {
		try {
			// Expects the JSONObject built by HttpResponseParser. If any getString below throws,
			// the remaining steps are skipped and it ends as a failed request, without the share tip.
			JSONObject result = (JSONObject) data;

			// 记录access_token
			view.accessToken = result.getString("access_token");
			WeiboSettings.getInstance().saveToken(view.weiboName,
					view.accessToken);

			// 记录weibo的uid
			String uid = result.getString("openid");
			WeiboSettings.getInstance().saveOpenId(view.weiboName, uid);

			// The bind call and the firstbind broadcast need both values non-empty; the token and
			// openid were saved above either way.
			if (view.accessToken != null && uid != null && uid.length() > 0
					&& view.accessToken.length() > 0) {
				PrefsUtil.putBoolean(view.context, "firstbind_tenx", true);
				KcCoreService.bindThirdParty(view.accessToken, TencentApi.TXWB_APP_KEY,
						uid, "tqq", view.context);

				Intent intent = new Intent("com.dorveren.wldh.action.firstbind");
				view.context.sendBroadcast(intent);
			}

			// 记录用户的screen_name
			String screenName = result.optString("nick");
			// A missing or empty nick falls back to the name field; if name is missing too,
			// getString throws and the request ends as a failure.
			if (screenName == null || screenName.length() == 0) {
				screenName = result.getString("name");
			}

			// 记录access_token的到期时间
			String expires = result.getString("expires_in");
			// expires_in is taken as seconds from now, so 7776000 gives the current time plus
			// 7,776,000,000 ms. A non-numeric value throws NumberFormatException, which the
			// JSONException catch does not catch.
			long expiresInMillis = Long.valueOf(expires) * 1000
					+ System.currentTimeMillis();
			WeiboSettings.getInstance().saveRemindInMillis(view.weiboName,
					expiresInMillis);
			WeiboSettings.getInstance().saveScreenName(view.weiboName,
					screenName);
			WeiboSettings.getInstance().saveBindingHint(view.weiboName, false);
			// Clears both the plain hint and the "cur"-prefixed hint for this weibo.
			WeiboSettings.getInstance().saveBindingHint("cur" + view.weiboName,
					false);

		} catch (JSONException e) {
			e.printStackTrace();
			onFailure(Integer.MIN_VALUE, e.getMessage());
			return;
		}

		// 授权成功时，显示支持写信息
		view.showShareTip();

		// 关闭界面
		view.finish();
	}
}
