package com.alnedex.xiaozhi.channel.widget;

/**
 * Told which stone of the ChannelRoundView was tapped (index into its list, -1 never sent).
 */
public interface OnRoundSpinViewListener {

	/**
	 * Called only with an index found by the tap hit-test.
	 */
	void onStoneClick(int index);
}
