/*
 * Runs the login on a background thread and reports the outcome by broadcast. It builds the same
 * signed URL as LoginClient.login, reads the reply and applies the same 403 signature refresh. It
 * then always sends the final reply string as the "msg" extra of a com.kc.logic.login intent. A
 * retry calls LoginClient.login synchronously on this thread, and listeners receive the -99
 * fallback when the request fails.
 */
package com.quadalor.base;

import android.content.Context;
import android.content.Intent;

import com.quadalor.AppConstants;
import com.quadalor.json.me.JSONObject;
import com.quadalor.service.KcCoreService;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.Hashtable;

import javax.net.ssl.HttpsURLConnection;

class LoginTask implements Runnable {

	/**
	 * Used for the URL host, the signing, preferences and the final broadcast, and kept until run
	 * ends.
	 */
	private final Context context;
	private final Hashtable params;

	LoginTask(Context context, Hashtable configParams) {
		this.context = context;
		this.params = configParams;

	}

	@Override
	public void run() {
		String urlString = "https://" + ActionManager.getInstance(context).getUrlLogin() + "/"
				+ AppConstants.SERVICE_PATH + "/mm/account/login?"
				+ KcCoreService.buildSignedQuery(context, params, "key");
		String reply = "{\"result\":-99,\"reason\":\"网络连接失败，请检查你的网络!\"}";
		Logger.info("GDK", "mUrl" + urlString);
		try {
			URL myURL = new URL(urlString);
			HttpsURLConnection myURLConnection = (HttpsURLConnection) myURL
					.openConnection();
			myURLConnection.setDoOutput(true);
			myURLConnection.setDoInput(true);

			myURLConnection.connect();

			BufferedReader br = new BufferedReader(new InputStreamReader(
					myURLConnection.getInputStream()));
			String line;
			StringBuffer sbf = new StringBuffer();
			while ((line = br.readLine()) != null) {
				sbf.append(line);
			}
			if (sbf != null && sbf.length() > 0) {
				reply = sbf.toString();
			}

			// Parsed only for the 403 check; the raw string is broadcast, so a non-JSON body skips
			// the check and is still sent unchanged.
			JSONObject json = new JSONObject(reply);

			// 判断 签名
			try {
				if (JsonUtil.getString(json, "result").equals("403")) {
					if (!PrefsUtil.getString(context, "sign_tk").equals(
							JsonUtil.getString(json, "tk"))
							|| PrefsUtil.getInt(context, "sign_an") != JsonUtil
									.getInt(json, "an")
							|| PrefsUtil.getInt(context, "sign_kn") != JsonUtil
									.getInt(json, "kn")) {
						// 保存签名
						PrefsUtil.putString(context, "sign_tk",
								JsonUtil.getString(json, "tk"));
						PrefsUtil.putInt(context, "sign_an", JsonUtil.getInt(
								json, "an"));
						PrefsUtil.putInt(context, "sign_kn", JsonUtil.getInt(
								json, "kn"));
						if (PrefsUtil.getBoolean(context,
								"is_need_validate_login", true)) {
							// The retry's serialized JSON becomes the broadcast payload instead of
							// the 403 reply.
							reply = LoginClient.login(context, params).toString();
							PrefsUtil.putBoolean(context,
									"is_need_validate_login", false);
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Runs after success and after every caught exception, so listeners get a message
			// whether or not the request succeeded.
			Logger.info("GDK", "sb=" + reply);
			Intent intent = new Intent();
			intent.setAction("com.kc.logic.login");
			intent.putExtra("msg", reply);
			context.sendBroadcast(intent);
		}
	}
}
