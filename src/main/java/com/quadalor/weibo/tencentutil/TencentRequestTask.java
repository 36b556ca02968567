/*
 * Runs one Tencent HTTP call on a worker thread. GET puts the query on the address, other methods
 * send it as a form body, and both use 20-second connect and read timeouts. Only a successful body
 * is read, and the outcome goes to the ResponseListener, with the connection always disconnected.
 */
package com.quadalor.weibo.tencentutil;

import com.quadalor.connection.StreamUtil;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 后台线程里的一次http请求，结果交给 ResponseListener
 */
class TencentRequestTask implements Runnable {
	final TencentApi api;
	private final String url;
	private final String method;
	private final String query;
	private final ResponseListener listener;

	TencentRequestTask(TencentApi api, String url, String method, String query, ResponseListener listener) {
		this.api = api;
		this.url = url;
		this.method = method;
		this.query = query;
		this.listener = listener;
	}

	@Override
	public void run() {
		HttpURLConnection connection = null;
		try {
			boolean isGet = "GET".equals(method);
			// For GET, an empty query still leaves a bare "?" on the address.
			connection = (HttpURLConnection) new URL(isGet ? url + "?" + query : url).openConnection();
			connection.setRequestMethod(method);
			connection.setConnectTimeout(20000);
			connection.setReadTimeout(20000);
			// Output is enabled and the content type set before getOutputStream, because headers
			// cannot change once writing starts.
			if (!isGet) {
				connection.setDoOutput(true);
				connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				OutputStream out = connection.getOutputStream();
				out.write(query.getBytes("UTF-8"));
				out.close();
			}
			// getInputStream throws for error statuses, so any error body is never read; a 404 or
			// 410 throws FileNotFoundException.
			listener.onResult(new String(StreamUtil.readAll(connection.getInputStream()), "UTF-8"));
		} catch (FileNotFoundException e) {
			listener.onFileNotFound(e);
		} catch (IOException e) {
			listener.onIOError(e);
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}
}
