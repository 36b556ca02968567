/*
 * Turns a Tencent response body into a TencentCallback call. It cuts the text from the first '{'
 * to the last '}', so a body wrapped as callback( {...} ); also parses. A non-zero "ret", or
 * "error" when "ret" is absent, goes to onError. Otherwise the named field, or the whole
 * JSONObject when field is null, goes to onSuccess. Transport failures go to onFailure with
 * Integer.MIN_VALUE.
 */
package com.quadalor.weibo.tencentutil;

import org.json.JSONObject;

import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * JSON结果 (可包在 callback( ... ) 里)：ret 非0 是错误；成功时交出 field 字段，field 为空时交出整个对象
 */
class JsonResponseParser implements ResponseListener {
	final TencentApi connection;
	private final TencentCallback listener;
	private final String field;

	JsonResponseParser(TencentApi connection, TencentCallback listener, String field) {
		this.connection = connection;
		this.listener = listener;
		this.field = field;
	}

	@Override
	public void onFileNotFound(FileNotFoundException e) {
		listener.onFailure(Integer.MIN_VALUE, "Resource not found:" + e.getMessage());
	}

	@Override
	public void onIOError(IOException e) {
		listener.onFailure(Integer.MIN_VALUE, "Network Error:" + e.getMessage());
	}

	@Override
	public void onResult(String response) {
		// With no braces, start is -1, substring throws, and the body is reported as a bad
		// response.
		int start = response.indexOf('{');
		int end = response.lastIndexOf('}');
		JSONObject result;
		try {
			result = new JSONObject(response.substring(start, end + 1));
		} catch (Exception e) {
			listener.onFailure(Integer.MIN_VALUE, "Bad response:" + response);
			return;
		}
		// For example, {"error":100016} gives ret 100016, while {"ret":0,"error":5} gives 0,
		// because "ret" takes precedence.
		int ret = result.optInt("ret", result.has("error") ? result.optInt("error") : 0);
		if (ret != 0) {
			// errcode is 0 when the response omits it.
			listener.onError(ret, result.optInt("errcode"));
		} else if (field == null) {
			listener.onSuccess(result);
		} else {
			// optString gives "" for a missing field, so onSuccess then receives an empty string,
			// not null.
			listener.onSuccess(result.optString(field));
		}
	}
}
