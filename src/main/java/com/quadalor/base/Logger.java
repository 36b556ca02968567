/*
 * Wraps android.util.Log with one process-wide switch, so all logging can be turned off at once. A
 * call is dropped when logging is disabled or when the message is null.
 */
package com.quadalor.base;

import android.annotation.SuppressLint;
import android.util.Log;

@SuppressLint("SimpleDateFormat")
public class Logger {
	/**
	 * Public and static: both setEnabled and direct assignment change it for every caller.
	 */
	public static boolean enabled = true;

	public static void debug(String tag, String msg) {
		if (msg != null && enabled)
			Log.d(tag, msg);
	}

	public static void error(String tag, String msg, Throwable e) {
		if (msg != null && enabled)
			Log.e(tag, msg, e);

	}

	public static void error(String tag, String msg) {
		if (msg != null && enabled)
			Log.e(tag, msg);
	}

	public static void info(String tag, String msg) {
		if (msg != null && enabled)
			Log.i(tag, msg);
	}

	public static void info(String tag, String msg, Throwable e) {
		if (msg != null && enabled)
			Log.i(tag, msg, e);
	}

	public static void verbose(String tag, String msg, Throwable e) {
		if (msg != null && enabled)
			Log.v(tag, msg, e);
	}

	public static void verbose(String tag, String msg) {
		if (msg != null && enabled)
			Log.v(tag, msg);
	}

	public static void warn(String tag, String msg, Throwable e) {
		if (msg != null && enabled)
			Log.w(tag, msg, e);
	}

	/**
	 * This overload has no message, so it checks the tag for null instead.
	 */
	public static void warn(String tag, Throwable e) {
		if (tag != null && enabled)
			Log.w(tag, e);
	}

	public static void warn(String tag, String msg) {
		if (msg != null && enabled)
			Log.w(tag, msg);
	}

	public static void setEnabled(boolean b) {
		enabled = b;

	}
}
