package com.alnedex.core.utils;

import java.util.List;

/**
 * Helpers that treat a null list as empty; the class cannot be instantiated.
 */
public class ListUtils {

	private ListUtils() {
		throw new UnsupportedOperationException("ListUtils cannot be instantiated");
	}

	/**
	 * null 的列表大小为 0
	 */
	public static int getSize(List<?> list) {
		return list == null ? 0 : list.size();
	}
}
