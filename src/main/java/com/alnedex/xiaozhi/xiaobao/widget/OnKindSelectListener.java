package com.alnedex.xiaozhi.xiaobao.widget;

/**
 * Told the kind picked in XiaobaoKindSelectView: 1 (the title) or 2 (the subtitle).
 */
public interface OnKindSelectListener {

	/**
	 * kind is 1 for the title line, 2 for the subtitle line.
	 */
	void onKindSelect(int kind);
}
