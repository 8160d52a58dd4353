package com.alnedex.core.utils;

import android.content.Context;

/**
 * dp 与 px 互转，四舍五入取整
 */
public class DensityUtils {

	private DensityUtils() {
		throw new UnsupportedOperationException("DensityUtils cannot be instantiated");
	}

	public static int dp2px(Context context, float dpVal) {
		float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5f and truncating rounds positive values. For example, at density 1.5, 10dp
		// gives 15 and 3.3dp gives 5.
		return (int) (dpVal * scale + 0.5f);
	}

	public static int px2dp(Context context, float pxVal) {
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (pxVal / scale + 0.5f);
	}
}
