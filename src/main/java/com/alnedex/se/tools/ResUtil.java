package com.alnedex.se.tools;

import com.alnedex.core.tools.LogTools;

/**
 * 按名字取资源 id
 */
public class ResUtil {

	/**
	 * 在 R 的内部类（如 R.drawable.class）中按字段名取 id，找不到时为 0
	 */
	public static int getResIdByString(Class<?> resClass, String name) {
		try {
			// getInt(null) reads a static field. 0 is never a valid resource id, so callers can
			// test for it.
			return resClass.getField(name).getInt(null);
		} catch (Exception e) {
			LogTools.e("ResUtil", "no resource " + name + " in " + resClass.getName());
			return 0;
		}
	}
}
