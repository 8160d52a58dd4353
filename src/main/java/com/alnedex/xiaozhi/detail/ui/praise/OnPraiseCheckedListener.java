package com.alnedex.xiaozhi.detail.ui.praise;

/**
 * Told on every praise of a PraiseView, with the image's checked flag.
 */
public interface OnPraiseCheckedListener {

	/**
	 * checked is the image's flag at the time of the praise.
	 */
	void onPraiseChecked(boolean checked);
}
