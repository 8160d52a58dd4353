package com.alnedex.xiaozhi.kayika.ui.views;

/**
 * The header bar's back side was tapped: 0 the back arrow, 1 the text beside it.
 */
public interface OnLeftImageButtonClickListener {

	void onLeftImageButtonClick(int which);
}
