/*
 * Holds one Sina access token string, as SinaSession builds it from the stored settings on each
 * getAccessToken call.
 */
package com.quadalor.weibo.api;

/**
 * 新浪微博的access_token
 */
public class AccessToken {
	private final String token;

	public AccessToken(String token) {
		this.token = token;
	}

	public String getToken() {
		return token;
	}
}
