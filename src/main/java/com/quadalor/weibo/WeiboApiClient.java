/*
 * Wraps Sina Weibo API calls around one shared SinaSession: create configures that session with
 * the source, app key and secret once, and each call then uses its access token. buildAuthUrl
 * builds the OAuth page address; postStatus hands a status update to WeiboRequester, which reports
 * to a callback, while createFriendship and fetchUserInfo call session.request directly and return
 * its reply, or null when it throws WeiboException.
 */
package com.quadalor.weibo;

import android.content.Context;

import com.quadalor.R;
import com.quadalor.KcApplication;
import com.quadalor.weibo.api.DefaultRequestHandler;
import com.quadalor.weibo.api.ParamEncoder;
import com.quadalor.weibo.api.RequestCallback;
import com.quadalor.weibo.api.RequestParams;
import com.quadalor.weibo.api.SinaSession;
import com.quadalor.weibo.api.WeiboAuthListener;
import com.quadalor.weibo.api.WeiboException;
import com.quadalor.weibo.api.WeiboRequester;

import java.io.IOException;

public class WeiboApiClient {

	/**
	 * Set by the first create call; getInstance returns null before that.
	 */
	private static WeiboApiClient instance;
	private SinaSession session;
	private Context context;
	private String source, appSecret;

	private WeiboApiClient(String source, String appKey, String appSecret) {
		this.context = KcApplication.getContext();
		this.session = SinaSession.getInstance();
		session.setConsumerConfig(source, appKey);
		session.setAppSecret(appSecret);
		ParamEncoder.getInstance().setRequestHandler(new DefaultRequestHandler());

		this.source = source;
		this.appSecret = appSecret;

		ParamEncoder.getInstance().setRequestHandler(new DefaultRequestHandler());
	}

	public static WeiboApiClient getInstance() {
		return instance;
	}

	/**
	 * Only the first call builds the client and configures the shared session; later calls return
	 * it unchanged and ignore their arguments.
	 */
	public static WeiboApiClient create(String source, String appKey, String appSecret) {
		if (instance == null) {
			instance = new WeiboApiClient(source, appKey, appSecret);
		}
		return instance;
	}
	public void setAuthListener(WeiboAuthListener listener) {
		session.setAuthListener(listener);
	}

	public String getAppSecret() {
		return appSecret;
	}

	public String getSource() {
		return source;
	}

	/**
	 * Fetch the authorization page url.
	 * 
	 * @return the authorization page url string
	 */
	public String buildAuthUrl() {
		// Asks for response_type token, so the authorization page hands the access token straight
		// back to the session's redirect URI, with the mobile display and the listed scopes.
		RequestParams params = new RequestParams();
		params.add("client_id", SinaSession.getClientId());
		params.add("response_type", "token");
		params.add("redirect_uri", session.getRedirectUri());
		params.add("display", "mobile");
		params.add("scope", "friendships_groups_read," 
				+ "friendships_groups_write,statuses_to_me_read,"
				+ "follow_app_official_microblog");
		
		// A still-valid session token is sent along; without one the parameter is left out.
		if (session.isSessionValid()) {
			params.add("access_token", session.getAccessToken().getToken());
		}
		String url = SinaSession.OAUTH_URL + "?"
				+ ParamEncoder.getInstance().encodeUrl(params);
		return url;
	}

	public boolean isLoggedIn() {
		return session.isSessionValid();
	}

	/**
	 * Always returns ""; the reply goes to listener through WeiboRequester.
	 */
	public String postStatus(String text, RequestCallback listener) throws IOException, WeiboException {
		String url = SinaSession.API_SERVER + "statuses/update.json";

		RequestParams params = new RequestParams();
		params.add("source", getSource());
		params.add("status", text);

		WeiboRequester requester = new WeiboRequester(session);
		requester.request(context, url, params, "POST", listener);

		return "";
	}
	
	/**
	 * Follows the account named "MM" plus the app string. Returns null when the request throws
	 * WeiboException.
	 */
	public String createFriendship() {
		String url;
		RequestParams params = new RequestParams();
		params.add("source", getSource());
		params.add("screen_name", "MM" + context.getResources().getString(R.string.mmsc_fxyx));

		url = SinaSession.API_SERVER + "friendships/create.json";
		String result = null;
		try {
			result = session.request(context, url, params, "POST",
					session.getAccessToken());
		} catch (WeiboException e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * Looks up the stored Sina uid. Returns null when the request throws WeiboException.
	 */
	public String fetchUserInfo() {
		String url;
		RequestParams params = new RequestParams();
		params.add("source", getSource());
		// Uses the uid saved for "sina" in WeiboSettings, which is "" when none was saved.
		params.add("uid", WeiboSettings.getInstance().getUid("sina"));

		url = SinaSession.API_SERVER + "users/show.json";
		String result = null;
		try {
			result = session.request(context, url, params, "GET",
					session.getAccessToken());
		} catch (WeiboException e) {
			e.printStackTrace();
		}
		return result;
	}
}
