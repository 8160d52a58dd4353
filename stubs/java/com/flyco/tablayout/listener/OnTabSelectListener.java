/*
 * Stand-in for FlycoTabLayout (com.flyco.tablayout), which no registry serves: told which tab was
 * picked, or picked again.
 */
package com.flyco.tablayout.listener;

public interface OnTabSelectListener {
	void onTabSelect(int position);

	void onTabReselect(int position);
}
