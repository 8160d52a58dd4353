package com.alnedex.xiaozhi.xiaobao;

import android.content.Context;

import com.alnedex.core.utils.SPUtils;

/**
 * 小报页面的一次性开关(如引导遮罩): 没有记过时为 true
 */
class PrefsUtils {

	static boolean getFlag(Context context, String key) {
		return (Boolean) SPUtils.get(context, key, Boolean.TRUE);
	}

	static void setFlag(Context context, String key, boolean value) {
		SPUtils.put(context, key, value);
	}
}
