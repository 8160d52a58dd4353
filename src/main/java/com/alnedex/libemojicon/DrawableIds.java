package com.alnedex.libemojicon;

import com.alnedex.xiaozhi.R;

/**
 * Drawable ids of the face panel: the page dots and the delete key.
 */
public final class DrawableIds {
	/** 未选中页的圆点 */
	public static final int d1 = R.drawable.d1;
	/** 当前页的圆点 */
	public static final int d2 = R.drawable.d2;
	/** 删除键 */
	public static final int face_del_icon = R.drawable.face_del_icon;
}
