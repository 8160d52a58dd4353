package com.alnedex.xiaozhi.detail.ui.praise;

/**
 * Told when a CheckedImageView's checked flag changes.
 */
public interface OnCheckedChangeListener {

	/**
	 * Receives the view that changed and its new flag.
	 */
	void onCheckedChanged(CheckedImageView view, boolean checked);
}
