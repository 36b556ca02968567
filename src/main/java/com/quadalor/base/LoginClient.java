/*
 * Sends a signed HTTPS login request and returns the server's JSON reply. If the request fails, it
 * returns a fallback reply with result -99. A 403 reply whose tk, an or kn values differ from the
 * stored ones saves the new values in preferences. While the is_need_validate_login flag is still
 * true (its default), it then retries the login and clears the flag. loginAsync runs the same flow
 * on a new thread through LoginTask, which reports by broadcast instead.
 */
package com.quadalor.base;

import android.content.Context;

import com.quadalor.AppConstants;
import com.quadalor.json.me.JSONObject;
import com.quadalor.service.KcCoreService;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.Hashtable;

import javax.net.ssl.HttpsURLConnection;

public class LoginClient {

	/**
	 * If building the URL, connecting or reading throws, the -99 fallback object is returned; if
	 * the reply fails to parse, json keeps the fallback.
	 */
	public static JSONObject login(Context context, Hashtable configParams) {
		String urlString = "https://" + ActionManager.getInstance(context).getUrlLogin() + "/"
				+ AppConstants.SERVICE_PATH + "/mm/account/login?"
				+ KcCoreService.buildSignedQuery(context, configParams, "key");
		Logger.info("GDK", "mUrl" + urlString);
		// Stays the reply when nothing is read; result -99 marks a connection failure.
		String reply = "{\"result\":-99,\"reason\":\"网络连接失败，请检查你的网络!\"}";
		JSONObject json = new JSONObject(reply);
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
			// readLine strips line breaks, so a multi-line body is joined into one string.
			while ((line = br.readLine()) != null) {
				sbf.append(line);
			}
			// An empty body keeps the -99 default, so callers always get a result field.
			if (sbf != null && sbf.length() > 0) {
				reply = sbf.toString();
			}
			Logger.info("GDK", "sb=" + reply);
			json = new JSONObject(reply);
			// 判断 签名
			try{
				if(JsonUtil.getString(json, "result").equals("403")){
					// Only a change in any of tk, an or kn saves them and may retry; a 403 that
					// repeats the stored values is returned as is.
					if(!PrefsUtil.getString(context, "sign_tk").equals(JsonUtil.getString(json, "tk"))
							|| PrefsUtil.getInt(context, "sign_an")!=JsonUtil.getInt(json, "an")
							||PrefsUtil.getInt(context, "sign_kn")!=JsonUtil.getInt(json, "kn")){
						//保存签名
						PrefsUtil.putString(context, "sign_tk", JsonUtil.getString(json, "tk"));
						PrefsUtil.putInt(context, "sign_an", JsonUtil.getInt(json, "an"));
						PrefsUtil.putInt(context, "sign_kn", JsonUtil.getInt(json, "kn"));
						if (PrefsUtil.getBoolean(context, "is_need_validate_login", true)) {
							// The retry's reply replaces json, and the flag is cleared only after
							// that call returns.
							json = login(context,configParams);
							PrefsUtil.putBoolean(context, "is_need_validate_login", false);
						}
					}
				}
			}catch (Exception e) {
				e.printStackTrace();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} 		
		return json;
	}

	/**
	 * Returns at once; the outcome reaches callers only through LoginTask's broadcast.
	 */
	public static void loginAsync(Context context, Hashtable configParams) {
		Thread t = new Thread(new LoginTask(context, configParams));
		t.start();
	}
}
