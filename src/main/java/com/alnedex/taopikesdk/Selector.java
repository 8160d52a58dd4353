package com.alnedex.taopikesdk;

import com.alnedex.xiaozhi.R;

/**
 * Drawable ids of the topic screens that DrawableResIds does not number: the app icons, the
 * back-button selector, the image placeholder, the card background and the empty-list pictures.
 */
public final class Selector {
	public static final int ic_launcher = R.drawable.ic_launcher;
	public static final int ic_launcher_small = R.drawable.ic_launcher_small;
	public static final int header_back_selector = R.drawable.header_back_selector;
	public static final int images_default = R.drawable.images_default;
	public static final int shape_taopike_round_rect = R.drawable.shape_taopike_round_rect;
	/**
	 * The name differs from its source: the network-error picture is
	 * DrawableResIds.common_no_network.
	 */
	public static final int common_network_error = DrawableResIds.common_no_network;
	public static final int common_no_data = DrawableResIds.common_no_data;
}
