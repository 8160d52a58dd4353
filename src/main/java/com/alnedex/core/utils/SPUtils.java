package com.alnedex.core.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 存取，值的类型由传入的值或默认值决定（String、Integer、Boolean、Float、Long）
 */
public class SPUtils {

	/** 默认的文件名 */
	private static final String FILE_NAME = "share_data";

	private SPUtils() {
		throw new UnsupportedOperationException("SPUtils cannot be instantiated");
	}

	public static void put(Context context, String key, Object object) {
		put(context, FILE_NAME, key, object);
	}

	/**
	 * 其它类型按 toString 存为字符串
	 */
	public static void put(Context context, String fileName, String key, Object object) {
		// apply updates memory at once and writes to disk in the background.
		SharedPreferences.Editor editor = context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit();
		if (object instanceof String) {
			editor.putString(key, (String) object);
		} else if (object instanceof Integer) {
			editor.putInt(key, (Integer) object);
		} else if (object instanceof Boolean) {
			editor.putBoolean(key, (Boolean) object);
		} else if (object instanceof Float) {
			editor.putFloat(key, (Float) object);
		} else if (object instanceof Long) {
			editor.putLong(key, (Long) object);
		} else {
			// Any other type is stored as its toString; null is stored as the string "null".
			editor.putString(key, String.valueOf(object));
		}
		editor.apply();
	}

	public static Object get(Context context, String key, Object defaultObject) {
		return get(context, FILE_NAME, key, defaultObject);
	}

	/**
	 * 按默认值的类型读取；默认值为 null 或其它类型时按字符串读取
	 */
	public static Object get(Context context, String fileName, String key, Object defaultObject) {
		SharedPreferences sp = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
		// The default's type must match the type the key was stored with. A mismatch makes
		// SharedPreferences throw ClassCastException.
		if (defaultObject instanceof Integer) {
			return sp.getInt(key, (Integer) defaultObject);
		} else if (defaultObject instanceof Boolean) {
			return sp.getBoolean(key, (Boolean) defaultObject);
		} else if (defaultObject instanceof Float) {
			return sp.getFloat(key, (Float) defaultObject);
		} else if (defaultObject instanceof Long) {
			return sp.getLong(key, (Long) defaultObject);
		}
		// For example, a Double default of 1.5 reads the key as a string with default "1.5".
		return sp.getString(key, defaultObject == null ? null : String.valueOf(defaultObject));
	}

	public static void remove(Context context, String key) {
		context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit().remove(key).apply();
	}
}
