package com.alnedex.core.utils;

import java.util.regex.Pattern;

public class StringFilter {
	/**
	 * Keeps ASCII letters, digits and the CJK range U+4E00 to U+9FA5. Spaces, punctuation and
	 * full-width characters are removed.
	 */
	private static final Pattern NOT_ALPH_NUM_CHINESE = Pattern.compile("[^a-zA-Z0-9\\u4E00-\\u9FA5]");

	private StringFilter() {
		throw new UnsupportedOperationException("StringFilter cannot be instantiated");
	}

	/**
	 * 只留下字母、数字和汉字，null 返回 ""
	 */
	public static String filterAlphNumChiese(String str) {
		if (str == null) {
			return "";
		}
		return NOT_ALPH_NUM_CHINESE.matcher(str).replaceAll("");
	}
}
