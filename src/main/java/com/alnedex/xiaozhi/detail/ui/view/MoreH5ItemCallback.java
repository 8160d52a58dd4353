/*
 * Receives the grid position of the option tapped in the H5 more sheet.
 */
package com.alnedex.xiaozhi.detail.ui.view;

public interface MoreH5ItemCallback {
	void onItemSelected(int index);
}
