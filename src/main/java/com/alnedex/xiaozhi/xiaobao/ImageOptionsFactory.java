package com.alnedex.xiaozhi.xiaobao;

import com.alnedex.xiaozhi.R;

/**
 * 小报详情里头像的默认图
 */
class ImageOptionsFactory {

	static int create() {
		return R.drawable.news_icon_nick;
	}
}
