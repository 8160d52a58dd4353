package com.alnedex.xiaozhi.kayika.ui.views;

/**
 * The header bar's menu button was tapped.
 */
public interface OnRightImageButtonClickListener {

	void onRightImageButtonClick();
}
