/*
 * Carries a Sina failure. Messages from the server carry the error_code or the HTTP status.
 * Exceptions built from a cause always report 0 and keep the cause for WeiboRequestTask to
 * inspect.
 */
package com.quadalor.weibo.api;

/**
 * 新浪微博请求失败：statusCode 是新浪的 error_code，没有时是HTTP状态码，网络不通时是0
 */
public class WeiboException extends Exception {
	private final int statusCode;

	public WeiboException(String message, int statusCode) {
		super(message);
		this.statusCode = statusCode;
	}

	public WeiboException(Throwable cause) {
		super(cause);
		this.statusCode = 0;
	}

	public int getStatusCode() {
		return statusCode;
	}
}
