package com.alnedex.core.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast统一入口
 */
public class ToastUtils {

	private ToastUtils() {
		throw new UnsupportedOperationException("ToastUtils cannot be instantiated");
	}

	public static void showShort(Context context, CharSequence message) {
		show(context, message, Toast.LENGTH_SHORT);
	}

	public static void showShort(Context context, int resId) {
		show(context, resId, Toast.LENGTH_SHORT);
	}

	public static void showLong(Context context, CharSequence message) {
		show(context, message, Toast.LENGTH_LONG);
	}

	public static void showLong(Context context, int resId) {
		show(context, resId, Toast.LENGTH_LONG);
	}

	/**
	 * duration 为 Toast.LENGTH_SHORT / Toast.LENGTH_LONG
	 */
	public static void show(Context context, CharSequence message, int duration) {
		// A Toast must be created on a thread with a Looper, normally the main thread.
		Toast.makeText(context, message, duration).show();
	}

	public static void show(Context context, int resId, int duration) {
		// resId is a string resource id. To show a number as text, use the CharSequence overload.
		Toast.makeText(context, resId, duration).show();
	}
}
