package com.alnedex.base.sharedpre;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 公共的SharedPreferences存取，所有键都存在同一个文件中
 */
public class SharedPreferenceStorage {

	private static final String COMMON_PREFERENCE = "common_preference";

	private static SharedPreferences getCommonPreference(Context context) {
		// Every key shares one file, so key names must be unique across all callers.
		return context.getSharedPreferences(COMMON_PREFERENCE, Context.MODE_PRIVATE);
	}

	public static void saveStringCommonPreference(Context context, String key, String value) {
		// commit() writes synchronously and blocks the calling thread until the file is written.
		// Every save method here does the same.
		getCommonPreference(context).edit().putString(key, value).commit();
	}

	/**
	 * 没有存过时返回null
	 */
	public static String getStringCommonPreference(Context context, String key) {
		return getCommonPreference(context).getString(key, null);
	}

	public static void saveIntCommonPreference(Context context, String key, int value) {
		getCommonPreference(context).edit().putInt(key, value).commit();
	}

	/**
	 * 没有存过时返回0
	 */
	public static int getIntCommonPreference(Context context, String key) {
		// A stored 0 and a missing key both read as 0.
		return getCommonPreference(context).getInt(key, 0);
	}

	public static void saveLongCommonPreference(Context context, String key, long value) {
		getCommonPreference(context).edit().putLong(key, value).commit();
	}

	/**
	 * 没有存过时返回0
	 */
	public static long getLongCommonPreference(Context context, String key) {
		// A stored 0 and a missing key both read as 0.
		return getCommonPreference(context).getLong(key, 0);
	}

	public static void saveBooleanCommonPreference(Context context, String key, boolean value) {
		getCommonPreference(context).edit().putBoolean(key, value).commit();
	}

	/**
	 * 没有存过时返回false
	 */
	public static boolean getBooleanCommonPreference(Context context, String key) {
		// A stored false and a missing key both read as false.
		return getCommonPreference(context).getBoolean(key, false);
	}

	/**
	 * 删除一个键
	 */
	public static void removeCommonPreferenceDate(Context context, String key) {
		getCommonPreference(context).edit().remove(key).commit();
	}
}
