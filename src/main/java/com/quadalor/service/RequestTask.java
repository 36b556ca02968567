/*
 * Runs one interface request on whichever thread executes it. It fetches the reply text with
 * KcCoreService.requestString, passes the text to KcCoreService.handleReply, and then broadcasts
 * the same text.
 */
package com.quadalor.service;

import android.content.Context;
import android.content.Intent;

import java.util.Hashtable;

/**
 * 在线程中执行一次接口请求，处理需要保存的返回内容后，以 action 广播结果（extra "msg"）。
 * action 为空时不广播。
 */
class RequestTask implements Runnable {
	private final Context context;
	private final String path;
	private final Hashtable params;
	private final String action;
	private final String authType;

	RequestTask(Context context, String path, Hashtable params, String action, String authType) {
		this.context = context;
		this.path = path;
		this.params = params;
		this.action = action;
		this.authType = authType;
	}

	@Override
	public void run() {
		String msg = KcCoreService.requestString(context, path, params, authType);
		// A RuntimeException thrown by handleReply is printed and swallowed, so the broadcast
		// below still goes out with the raw reply text.
		try {
			KcCoreService.handleReply(context, action, msg);
		} catch (RuntimeException e) {
			e.printStackTrace();
		}
		if (action != null && action.length() > 0) {
			Intent intent = new Intent(action);
			intent.putExtra("msg", msg);
			context.sendBroadcast(intent);
		}
	}
}
