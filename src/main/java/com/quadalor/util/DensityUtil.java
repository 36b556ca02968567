/*
 * Converts dip to pixels with the screen density, rounding to the nearest pixel: 3 dip at density
 * 1.5 gives 4.5 + 0.5, cast to 5. dipToPx only forwards to dip2px.
 */
package com.quadalor.util;

import android.content.Context;

/**
 * dip 与像素换算
 */
public class DensityUtil {

	public static int dip2px(Context context, float dipValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dipValue * scale + 0.5f);
	}

	public static int dipToPx(Context context, float dipValue) {
		return dip2px(context, dipValue);
	}
}
