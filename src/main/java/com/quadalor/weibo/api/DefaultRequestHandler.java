/*
 * Adds an Authorization header of the form "OAuth2 <token>" before a request is sent; a null or
 * empty token leaves the request without the header.
 */
package com.quadalor.weibo.api;

import java.net.HttpURLConnection;

/**
 * 给请求加上OAuth2授权头
 */
public class DefaultRequestHandler {

	public void prepare(HttpURLConnection connection, AccessToken token) {
		if (token != null && token.getToken().length() > 0) {
			connection.setRequestProperty("Authorization", "OAuth2 " + token.getToken());
		}
	}
}
