package com.alnedex.xiaozhi.xiaobao.widget;

import com.alnedex.xiaozhi.R;

/**
 * 弹幕用到的头像: 没有头像地址时的默认头像, 以及按弹幕id轮换的自定义头像
 */
class ImageResources {

	private static final int[] BARRAGE_AVATARS = { R.drawable.barrage_avatar_1, R.drawable.barrage_avatar_2,
			R.drawable.barrage_avatar_3, R.drawable.barrage_avatar_4 };

	static int getDefaultAvatar() {
		return R.drawable.news_icon_nick;
	}

	/** 同一条弹幕总是得到同一个头像 */
	static int getBarrageAvatar(long barrid) {
		// Example: barrid 6 gives 6 % 4 = 2, the third avatar.
		return BARRAGE_AVATARS[(int) (Math.abs(barrid) % BARRAGE_AVATARS.length)];
	}
}
