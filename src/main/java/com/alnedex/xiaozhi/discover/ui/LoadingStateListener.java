package com.alnedex.xiaozhi.discover.ui;

/**
 * 小报页的自动刷新(离开久了回来)和回到顶部并刷新
 */
interface LoadingStateListener {

	/**
	 * Called to refresh after the page was left for a long time.
	 */
	void onRefreshRequested();

	/**
	 * Returns the list to the top and refreshes it.
	 */
	void scrollToTop();
}
