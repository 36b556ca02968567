/*
 * Parameters kept as two parallel lists in insertion order; entry i of keys belongs to entry i of
 * values, and duplicate keys are kept and encoded twice.
 */
package com.quadalor.weibo.api;

import java.util.ArrayList;

/**
 * 请求参数：按加入顺序保存的键值对
 */
public class RequestParams {
	final ArrayList<String> keys = new ArrayList<String>();
	final ArrayList<String> values = new ArrayList<String>();

	public void add(String key, String value) {
		keys.add(key);
		values.add(value);
	}
}
