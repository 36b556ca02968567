/*
 * Single entry point for Tencent Weibo and Qzone calls. It builds authorization addresses,
 * exchanges codes, and fetches the openid and nickname. It also posts shares, tweets and follows.
 * Every call encodes its Bundle, starts a TencentRequestTask on a new thread, and hands the body
 * to HttpResponseParser or JsonResponseParser, so callbacks run off the UI thread. Signed calls
 * read the token and openid from WeiboSettings when the call is made, so authorization must have
 * stored them first.
 */
package com.quadalor.weibo.tencentutil;

import android.content.Context;
import android.os.Bundle;

import com.quadalor.KcApplication;
import com.quadalor.base.PrefsUtil;
import com.quadalor.weibo.WeiboSettings;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 腾讯微博 (txwb) 和QQ空间 (qzone) 的开放接口：授权地址、令牌、openid、昵称、分享。
 * 请求在后台线程里发出，结果交给 TencentCallback。服务器地址是设置项
 * （prefs weibo_txwb_server / weibo_qzone_server）。
 */
public class TencentApi {
	/** 腾讯微博应用 */
	static final String TXWB_APP_KEY = "801330861";
	private static final String TXWB_APP_SECRET = "YOUR_TXWB_APP_SECRET";
	static final String TXWB_REDIRECT_URI = "http://wap.example";
	/** QQ空间应用 */
	static final String QZONE_APP_ID = "100392391";
	static final String QZONE_REDIRECT_URI = "tencentauth://auth.qq.com";
	private static TencentApi instance;
	private String txwbServer = "https://open.t.qq.com/";
	private String qzoneServer = "https://graph.qq.com/";

	/**
	 * Server prefs are read only when the instance is first created.
	 */
	public static synchronized TencentApi getInstance() {
		if (instance == null) {
			instance = new TencentApi();
			Context context = KcApplication.getContext();
			instance.txwbServer = PrefsUtil.getString(context, "weibo_txwb_server", instance.txwbServer);
			instance.qzoneServer = PrefsUtil.getString(context, "weibo_qzone_server", instance.qzoneServer);
		}
		return instance;
	}

	/** 授权页地址：txwb 回调带 code，qzone 回调带 access_token */
	public String getAuthorizeUrl(String weiboName) {
		Bundle params = new Bundle();
		// Only "txwb" selects Tencent Weibo; any other name, including null, builds the Qzone
		// address.
		if ("txwb".equals(weiboName)) {
			params.putString("client_id", TXWB_APP_KEY);
			params.putString("response_type", "code");
			params.putString("redirect_uri", TXWB_REDIRECT_URI);
			return txwbServer + "cgi-bin/oauth2/authorize?" + encode(params);
		}
		params.putString("client_id", QZONE_APP_ID);
		params.putString("response_type", "token");
		params.putString("redirect_uri", QZONE_REDIRECT_URI);
		params.putString("scope", "get_user_info,add_share");
		params.putString("display", "mobile");
		return qzoneServer + "oauth2.0/authorize?" + encode(params);
	}

	/** txwb：用 code 换令牌，结果是 access_token=..&openid=..&expires_in=..&name=..&nick=.. */
	public void requestToken(String code, TencentCallback callback) {
		Bundle params = new Bundle();
		params.putString("client_id", TXWB_APP_KEY);
		params.putString("client_secret", TXWB_APP_SECRET);
		params.putString("redirect_uri", TXWB_REDIRECT_URI);
		params.putString("grant_type", "authorization_code");
		params.putString("code", code);
		// Sent as GET, so the app secret and code travel in the query string. The reply is parsed
		// by HttpResponseParser, not JSON.
		request(txwbServer + "cgi-bin/oauth2/access_token", "GET", params,
				new HttpResponseParser(this, callback));
	}

	/** qzone：令牌对应的 openid */
	public void getOpenId(String accessToken, TencentCallback callback) {
		Bundle params = new Bundle();
		params.putString("access_token", accessToken);
		// The reply is passed to JsonResponseParser, which accepts callback( ... ) wrapping. Only
		// the "openid" string reaches the callback.
		request(qzoneServer + "oauth2.0/me", "GET", params, new JsonResponseParser(this, callback, "openid"));
	}

	/** qzone：用户昵称 */
	public void getNick(String weiboName, TencentCallback callback) {
		// Builds the request from a fresh Bundle, so it carries only the signing fields
		// qzoneParams adds.
		request(qzoneServer + "user/get_user_info", "GET", qzoneParams(weiboName, new Bundle()),
				new JsonResponseParser(this, callback, "nickname"));
	}

	/** 分享到QQ空间 */
	public void shareContent(String weiboName, Bundle params, TencentCallback callback) {
		// qzoneParams writes into the caller's Bundle, so the signing fields are added to it and
		// overwrite keys with the same names.
		request(qzoneServer + "share/add_share", "POST", qzoneParams(weiboName, params),
				new JsonResponseParser(this, callback, null));
	}

	/** 发一条腾讯微博 */
	public void publishWeibo(Bundle params, boolean hasPic, TencentCallback callback) {
		// hasPic only selects the endpoint; the body is still form-encoded from the Bundle.
		request(txwbServer + (hasPic ? "api/t/add_pic" : "api/t/add"), "POST", txwbParams(params),
				new JsonResponseParser(this, callback, null));
	}

	/** 收听腾讯微博账号 */
	public void addFriend(Bundle params, TencentCallback callback) {
		request(txwbServer + "api/friends/add", "POST", txwbParams(params),
				new JsonResponseParser(this, callback, null));
	}

	/**
	 * Reads the token and openid stored under weiboName.
	 */
	private Bundle qzoneParams(String weiboName, Bundle params) {
		params.putString("access_token", WeiboSettings.getInstance().getToken(weiboName));
		params.putString("oauth_consumer_key", QZONE_APP_ID);
		params.putString("openid", WeiboSettings.getInstance().getOpenId(weiboName));
		params.putString("format", "json");
		return params;
	}

	/**
	 * Always signs with the "txwb" token and openid, whatever account the caller used.
	 */
	private Bundle txwbParams(Bundle params) {
		params.putString("access_token", WeiboSettings.getInstance().getToken("txwb"));
		params.putString("oauth_consumer_key", TXWB_APP_KEY);
		params.putString("openid", WeiboSettings.getInstance().getOpenId("txwb"));
		params.putString("oauth_version", "2.a");
		params.putString("format", "json");
		return params;
	}

	private void request(String url, String method, Bundle params, ResponseListener listener) {
		// Encoding happens here on the calling thread; only the network work moves to the new
		// thread.
		new Thread(new TencentRequestTask(this, url, method, encode(params), listener)).start();
	}

	private static String encode(Bundle params) {
		StringBuilder sb = new StringBuilder();
		try {
			// Keys come in the Bundle's keySet order, which need not be the order they were put.
			for (String key : params.keySet()) {
				if (sb.length() > 0) {
					sb.append('&');
				}
				// getString gives null for a value that is not a String, and null is encoded as an
				// empty value.
				String value = params.getString(key);
				sb.append(URLEncoder.encode(key, "UTF-8")).append('=')
						.append(URLEncoder.encode(value == null ? "" : value, "UTF-8"));
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return sb.toString();
	}
}
