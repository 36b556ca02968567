/*
 * Turns HTTP outcomes into TencentCallback calls. A missing resource or an IO error becomes
 * onFailure with Integer.MIN_VALUE and a prefixed message. A successful body in
 * key=value&key=value form is parsed into a JSONObject and passed to onSuccess.
 */
package com.quadalor.weibo.tencentutil;

import com.quadalor.json.me.JSONException;
import com.quadalor.json.me.JSONObject;

import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * 请求响应侦听器，用处理http结果
 * 
 */
public class HttpResponseParser implements ResponseListener {
	final TencentApi connection;// 相应的API连接对象
	private TencentCallback listener;// 外部侦听器

	public HttpResponseParser(TencentApi connection, TencentCallback listener) {
		this.connection = connection;
		this.listener = listener;
	}

	// 资源未存在
	@Override
	public void onFileNotFound(FileNotFoundException e) {
		listener.onFailure(Integer.MIN_VALUE, "Resource not found:"
				+ e.getMessage());

	}

	// IO异常
	@Override
	public void onIOError(IOException e) {
		listener.onFailure(Integer.MIN_VALUE, "Network Error:" + e.getMessage());
	}

	// 拿到正常结果
	@Override
	public void onResult(String response) {
		JSONObject result = new JSONObject();

		// Example: "a=1&b" becomes ["", "a=1", "b"], and only "a=1" has a value, so the result is
		// {a:"1"}. Pairs with an empty or missing value are dropped, anything after a second '='
		// is lost, and a repeated key keeps its last value.
		String[] arr = ("&" + response).split("&");
		if (arr != null) {
			for (String str : arr) {
				String[] temp = str.split("=");
				if (temp != null && temp.length > 1) {
					try {
						result.put(temp[0], temp[1]);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		}
		listener.onSuccess(result);
	}
}
