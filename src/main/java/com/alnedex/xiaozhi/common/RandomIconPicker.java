/*
 * Returns one of eight drawable ids chosen at random.
 */
package com.alnedex.xiaozhi.common;

import com.alnedex.xiaozhi.R;

import java.util.Random;

public class RandomIconPicker {
	private static int[] iconIds = new int[] { R.drawable.fm_icon_1,
	        R.drawable.fm_icon_2,
	        R.drawable.fm_icon_3,
	        R.drawable.fm_icon_4,
	        R.drawable.fm_icon_5,
	        R.drawable.fm_icon_6 ,
	        R.drawable.fm_icon_7,
	        R.drawable.fm_icon_8 };
	
	public static int getRandomIconRes() {
		// nextInt(8) yields 0 to 7, one per array entry, and a new Random is made on every call.
		int randomRes = iconIds[new Random().nextInt(8)];
		return randomRes;
	}
}
