package com.alnedex.xiaozhi.discover.search;

/**
 * 搜索框里有了新的输入, inputTime 为输入的时刻
 */
interface SearchInputListener {
	/**
	 * inputTime is in milliseconds from System.currentTimeMillis.
	 */
	void showSuggestFragment(long inputTime);
}
