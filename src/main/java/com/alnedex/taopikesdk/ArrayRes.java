/*
 * Exposes the topic type array resource ID, copied from R when the class initializes.
 */
package com.alnedex.taopikesdk;

import com.alnedex.xiaozhi.R;

public final class ArrayRes {
	/**
	 * Array res
	 */
	public static final int topic_type_array;

	static {
		topic_type_array = R.array.topic_type_array;
	}
}
