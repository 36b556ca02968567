/*
 * Receives the result of a Sina request from WeiboRequestTask on its worker thread: the body on
 * success, the IOException for network failures, and the WeiboException for errors the server
 * reports.
 */
package com.quadalor.weibo.api;

import java.io.IOException;

/**
 * 新浪微博异步请求的结果
 */
public interface RequestCallback {

	void onComplete(String response);

	void onIOException(IOException e);

	void onError(WeiboException e);
}
