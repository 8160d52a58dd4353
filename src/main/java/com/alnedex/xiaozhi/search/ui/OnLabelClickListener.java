/*
 * Callback that HotSearchViewGroup invokes with the text of a tapped label.
 */
package com.alnedex.xiaozhi.search.ui;

public interface OnLabelClickListener {
	void onLabelClick(String label);
}
