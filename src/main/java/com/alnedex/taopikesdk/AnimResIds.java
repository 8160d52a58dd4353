package com.alnedex.taopikesdk;

import com.alnedex.xiaozhi.R;

/**
 * Animation ids of the topic screens.
 */
public final class AnimResIds {
	/** The comment box sliding out at the bottom. */
	public static final int anim_bottom_down = R.anim.anim_bottom_down;
}
