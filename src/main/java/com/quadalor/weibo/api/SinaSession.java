/*
 * Process-wide Sina session. On first use, getInstance overrides the server addresses and the
 * callback address from prefs. handleRedirect turns the callback address into a WeiboAuthListener
 * call. request performs a blocking HTTP call, signs it through ParamEncoder's handler with the
 * token from WeiboSettings, and turns every failure into a WeiboException. The token is never
 * cached here; each call reads it anew.
 */
package com.quadalor.weibo.api;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.quadalor.AppConstants;
import com.quadalor.KcApplication;
import com.quadalor.base.PrefsUtil;
import com.quadalor.weibo.WeiboSettings;
import com.quadalor.connection.StreamUtil;

import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 新浪微博会话：应用key、回调地址和令牌，以及同步的HTTP请求。
 * 服务器地址是设置项（prefs weibo_sina_oauth_url / weibo_sina_api_server / weibo_sina_redirect_uri）。
 */
public class SinaSession {
	/**
	 * Public and static, and overwritten from prefs when the instance is first created, so reads
	 * made before the first getInstance call see the default.
	 */
	public static String OAUTH_URL = "https://api.weibo.com/oauth2/authorize";
	public static String API_SERVER = "https://api.weibo.com/2/";
	private static final int TIMEOUT = 20000;
	private static SinaSession instance;
	/**
	 * Static, so setConsumerConfig on the single instance sets the value that the static
	 * getClientId returns.
	 */
	private static String clientId = "";
	private String source = "";
	private String appSecret = "";
	private String redirectUri = AppConstants.SITE_URL;
	private WeiboAuthListener authListener;

	/**
	 * Prefs are read only on this first creation; later pref changes take effect only in a new
	 * process.
	 */
	public static synchronized SinaSession getInstance() {
		if (instance == null) {
			instance = new SinaSession();
			Context context = KcApplication.getContext();
			OAUTH_URL = PrefsUtil.getString(context, "weibo_sina_oauth_url", OAUTH_URL);
			API_SERVER = PrefsUtil.getString(context, "weibo_sina_api_server", API_SERVER);
			instance.redirectUri = PrefsUtil.getString(context, "weibo_sina_redirect_uri", instance.redirectUri);
		}
		return instance;
	}

	public static String getClientId() {
		return clientId;
	}

	public void setConsumerConfig(String source, String appKey) {
		this.source = source;
		clientId = appKey;
	}

	public void setAppSecret(String appSecret) {
		this.appSecret = appSecret;
	}

	public void setAuthListener(WeiboAuthListener listener) {
		authListener = listener;
	}

	public String getRedirectUri() {
		return redirectUri;
	}

	public AccessToken getAccessToken() {
		return new AccessToken(WeiboSettings.getInstance().getToken("sina"));
	}

	/**
	 * A session counts as valid whenever a non-empty token is stored; expiry is not checked here.
	 */
	public boolean isSessionValid() {
		return getAccessToken().getToken().length() > 0;
	}

	/**
	 * 授权页跳到回调地址时交给授权侦听器：带 access_token 是成功，带 error 是失败。
	 * 
	 * @return url 是否是回调地址
	 */
	public boolean handleRedirect(String url) {
		// A plain prefix match, so any address that begins with the callback address counts as the
		// callback.
		if (!url.startsWith(redirectUri)) {
			return false;
		}
		// Replaces every '#' with '?' or '&', so fragment parameters become query parameters. For
		// example, "cb#access_token=a&uid=1" becomes "cb?access_token=a&uid=1", and
		// "cb?x=1#access_token=a" becomes "cb?x=1&access_token=a".
		Uri uri = Uri.parse(url.replace('#', url.indexOf('?') == -1 ? '?' : '&'));
		Bundle values = new Bundle();
		for (String name : uri.getQueryParameterNames()) {
			values.putString(name, uri.getQueryParameter(name));
		}
		// access_token is checked before error, so a redirect carrying both counts as success. A
		// redirect carrying neither counts as a cancel. error_code falls back to 0 when it is
		// missing or not a number.
		if (authListener != null) {
			if (values.containsKey("access_token")) {
				authListener.onComplete(values);
			} else if (values.containsKey("error")) {
				authListener.onError(new WeiboException(values.getString("error"),
						parseInt(values.getString("error_code"))));
			} else {
				authListener.onCancel();
			}
		}
		// Returns true even with no listener set, so the callback page is still kept out of the
		// WebView.
		return true;
	}

	/**
	 * 同步请求。网络错误和服务器返回的错误都抛出 WeiboException。
	 */
	public String request(Context context, String url, RequestParams params, String method,
			AccessToken token) throws WeiboException {
		// Even for GET, an empty parameter list leaves the address ending in a bare "?".
		String query = ParamEncoder.getInstance().encodeUrl(params);
		HttpURLConnection connection = null;
		try {
			if ("GET".equals(method)) {
				connection = (HttpURLConnection) new URL(url + "?" + query).openConnection();
			} else {
				connection = (HttpURLConnection) new URL(url).openConnection();
				connection.setDoOutput(true);
				connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			}
			connection.setRequestMethod(method);
			connection.setConnectTimeout(TIMEOUT);
			connection.setReadTimeout(TIMEOUT);
			// Runs after the method and timeouts are set and before the body is written, because
			// request headers cannot be changed once output starts.
			ParamEncoder.getInstance().getRequestHandler().prepare(connection, token);
			if (!"GET".equals(method)) {
				OutputStream out = connection.getOutputStream();
				out.write(query.getBytes("UTF-8"));
				out.close();
			}
			int status = connection.getResponseCode();
			// HttpURLConnection gives the body of a status of 400 or more only through
			// getErrorStream, which may be null, and null gives an empty body.
			InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
			String body = in == null ? "" : new String(StreamUtil.readAll(in), "UTF-8");
			// Any status outside 200 to 299 fails, including a 3xx that was not followed. For
			// example, status 400 with body {"error_code":21327} throws with code 21327, and a
			// body that is not JSON keeps the status 400.
			if (status < 200 || status >= 300) {
				int errorCode = status;
				try {
					errorCode = new JSONObject(body).optInt("error_code", status);
				} catch (Exception e) {
				}
				throw new WeiboException(body, errorCode);
			}
			return body;
		} catch (IOException e) {
			// Network failures keep the IOException as the cause and get status code 0;
			// WeiboRequestTask uses that cause to call onIOException.
			throw new WeiboException(e);
		} finally {
			// Disconnects on success and on every failure path, including the throws above.
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

	/**
	 * Returns 0 for null or non-numeric text instead of throwing.
	 */
	private static int parseInt(String value) {
		try {
			return Integer.parseInt(value);
		} catch (Exception e) {
			return 0;
		}
	}
}
