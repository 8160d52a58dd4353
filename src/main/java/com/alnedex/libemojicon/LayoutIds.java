package com.alnedex.libemojicon;

import com.alnedex.xiaozhi.R;

/**
 * Layout ids of the face panel.
 */
public final class LayoutIds {
	/** 表情格子 */
	public static final int item_face = R.layout.item_face;
}
