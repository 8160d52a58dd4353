package com.alnedex.xiaozhi.channel;

import com.alnedex.xiaozhi.R;

/**
 * 频道页用到的默认图
 */
class ImageOptionsFactory {

	/** 没有头像地址时显示的默认头像 */
	static int getDefaultAvatar() {
		// Returns a resource id, the same one on every call.
		return R.drawable.head_default;
	}
}
