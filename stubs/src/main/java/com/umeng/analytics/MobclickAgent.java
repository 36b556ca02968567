/*
 * Stand-in for the Umeng analytics SDK (com.umeng.analytics.MobclickAgent). Nothing is sent
 * anywhere: events are kept in memory (for tests), page resume/pause and error reporting do nothing.
 */
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class MobclickAgent {
	/** Event ids in the order they were reported. */
	public static final List<String> events = new ArrayList<String>();

	public static void onEvent(Context context, String eventId) {
		synchronized (events) {
			events.add(eventId);
		}
	}

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}

	public static void onError(Context context) {
	}
}
