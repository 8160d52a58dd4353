package com.alnedex.newpiflow.widget;

import android.content.Context;

/**
 * Sizes (pixels) and colours of the flow's items: title and source text, the gaps around them,
 * the footer's height; the colours for the white (0) and black (1) themes. init scales the sizes
 * to the screen's density; before it, and after release, they hold their values at density 1.
 */
public class FlowResource {

	private static final float TITLE_SP = 16f;
	private static final float SRC_SP = 11f;
	private static final float TITLE_SRC_PADDING_DP = 20f;
	private static final float PADDING_DESC_DP = 12f;
	private static final float PADDING_WHITE_DP = 8f;
	private static final float LOAD_MORE_HEIGHT_DP = 50f;

	public static float TITLE_TEXT_SIZE = TITLE_SP;
	public static float SRC_TEXT_SIZE = SRC_SP;
	public static float TITLE_SRC_PADDING = TITLE_SRC_PADDING_DP;
	public static float paddingDesc = PADDING_DESC_DP;
	public static float paddingWhite = PADDING_WHITE_DP;
	public static int MAIN_LOAD_MORE_TEXT_HEIGHT = (int) LOAD_MORE_HEIGHT_DP;

	/** Title and source on the white theme. */
	public static final int COLOR_WHITE_TEXT = 0xFF333333;
	public static final int COLOR_WHITE_SRC = 0xFF999999;
	/** Title and source on the black theme. */
	public static final int COLOR_BLACK_TEXT = 0xFFDDDDDD;
	public static final int COLOR_BLACK_SRC = 0xFF888888;
	/** The corner label's triangle. */
	public static final int COLOR_SANJIAO_BG = 0xFFE8473B;

	/**
	 * Call init before any size is read. At density 2 and scaledDensity 2 the title is 32px and
	 * the footer 100px.
	 */
	public static void init(Context context) {
		// Text sizes use scaledDensity, so they follow the user's font scale; gaps use density
		// only.
		scale(context.getResources().getDisplayMetrics().density,
				context.getResources().getDisplayMetrics().scaledDensity);
	}

	/**
	 * Puts every size back to its density-1 value, the value it held before init.
	 */
	public static void release() {
		scale(1f, 1f);
	}

	private static void scale(float density, float scaledDensity) {
		TITLE_TEXT_SIZE = TITLE_SP * scaledDensity;
		SRC_TEXT_SIZE = SRC_SP * scaledDensity;
		TITLE_SRC_PADDING = TITLE_SRC_PADDING_DP * density;
		paddingDesc = PADDING_DESC_DP * density;
		paddingWhite = PADDING_WHITE_DP * density;
		// The cast drops the fraction: density 1.5 gives 75, and density 1.33 gives 66 (66.5
		// truncated).
		MAIN_LOAD_MORE_TEXT_HEIGHT = (int) (LOAD_MORE_HEIGHT_DP * density);
	}
}
