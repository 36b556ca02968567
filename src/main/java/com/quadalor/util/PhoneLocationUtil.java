/*
 * Thin subclass that exposes queryLocalName under the name getLocation, with the same arguments
 * and the same "" result when nothing is found.
 */
package com.quadalor.util;

import android.content.Context;

/**
 * 号码归属地查询（即 PhoneUtil.queryLocalName）
 */
public class PhoneLocationUtil extends PhoneUtil {

	public static String getLocation(String number, boolean withNumber, Context context) {
		return queryLocalName(number, withNumber, context);
	}
}
