/*
 * Receives the outcome of Sina authorization from SinaSession.handleRedirect, on the thread that
 * handled the redirect.
 */
package com.quadalor.weibo.api;

import android.os.Bundle;

/**
 * 新浪微博授权结果的侦听器
 */
public interface WeiboAuthListener {

	void onComplete(Bundle values);

	void onError(WeiboException e);

	void onCancel();
}
