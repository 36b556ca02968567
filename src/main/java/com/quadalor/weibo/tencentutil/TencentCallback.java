/*
 * Receives a Tencent request result on the worker thread: an API error code, a transport failure,
 * or the parsed data.
 */
package com.quadalor.weibo.tencentutil;

/**
 * 腾讯开放接口请求的结果侦听器
 */
public interface TencentCallback {

	void onError(int errorCode, int statusCode);

	void onFailure(int errorCode, String errorMsg);

	void onSuccess(Object data);
}
