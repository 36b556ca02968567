/*
 * Process-wide singleton that turns RequestParams into a form-encoded string and holds the
 * DefaultRequestHandler that SinaSession.request asks to prepare every connection. Replacing the
 * handler through setRequestHandler changes how all later Sina requests are prepared.
 */
package com.quadalor.weibo.api;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 参数编码：k=v&k=v (UTF-8)，并持有请求处理器
 */
public class ParamEncoder {
	private static ParamEncoder instance;
	private DefaultRequestHandler requestHandler = new DefaultRequestHandler();

	public static synchronized ParamEncoder getInstance() {
		if (instance == null) {
			instance = new ParamEncoder();
		}
		return instance;
	}

	public void setRequestHandler(DefaultRequestHandler handler) {
		requestHandler = handler;
	}

	public DefaultRequestHandler getRequestHandler() {
		return requestHandler;
	}

	/**
	 * Walks the parallel key and value lists by index, for example keys [status, pic] with values
	 * ["hi there", null] give "status=hi+there&pic=". Empty params give "". UTF-8 is always
	 * supported, so the catch does not run in practice.
	 */
	public String encodeUrl(RequestParams params) {
		StringBuilder sb = new StringBuilder();
		try {
			for (int i = 0; i < params.keys.size(); i++) {
				if (i > 0) {
					sb.append('&');
				}
				String value = params.values.get(i);
				sb.append(URLEncoder.encode(params.keys.get(i), "UTF-8")).append('=')
						.append(URLEncoder.encode(value == null ? "" : value, "UTF-8"));
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return sb.toString();
	}
}
