package com.alnedex.core.tools;

import android.content.Context;

import com.alnedex.core.utils.SPUtils;

/**
 * 按类型存取的本地配置（参数顺序：key、值、context），与 SPUtils 共用同一存储
 */
public class Tools {

	public static String getInformain(String key, String defValue, Context context) {
		// The cast needs SPUtils.get to return a String for this key. Any other type throws
		// ClassCastException.
		return (String) SPUtils.get(context, key, defValue);
	}

	public static int getInformain(String key, int defValue, Context context) {
		// The result is unboxed to int, so it must be a non-null Integer.
		return (Integer) SPUtils.get(context, key, defValue);
	}

	public static long getLongInformain(String key, long defValue, Context context) {
		return (Long) SPUtils.get(context, key, defValue);
	}

	public static boolean getBooleanInformain(String key, boolean defValue, Context context) {
		return (Boolean) SPUtils.get(context, key, defValue);
	}

	public static void setInformain(String key, String value, Context context) {
		SPUtils.put(context, key, value);
	}

	public static void setInformain(String key, int value, Context context) {
		SPUtils.put(context, key, value);
	}

	public static void setInformain(String key, long value, Context context) {
		SPUtils.put(context, key, value);
	}

	public static void setBooleaninformain(String key, boolean value, Context context) {
		SPUtils.put(context, key, value);
	}

	public static void remove(String key, Context context) {
		SPUtils.remove(context, key);
	}
}
