/*
 * Receives the grid position of the option tapped in the more sheet.
 */
package com.alnedex.xiaozhi.detail.ui.view;

public interface MoreBottomItemCallback {
	void onItemSelected(int index);
}
