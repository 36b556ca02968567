package com.quadalor.weibo.api;

/**
 * 新浪微博请求失败：statusCode 是新浪的 error_code，没有时是HTTP状态码，网络不通时是0
 */
public class WeiboException2 extends Exception {
	private final int statusCode;

	public WeiboException2(String message, int statusCode) {
		super(message);
		this.statusCode = statusCode;
	}

	public WeiboException2(Throwable cause) {
		super(cause);
		this.statusCode = 0;
	}

	public int getStatusCode() {
		return statusCode;
	}
}
