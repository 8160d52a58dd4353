package com.alnedex.xiaozhi.discover.search;

/**
 * 搜索页选定了一个关键字(热词、历史、提示词)
 */
interface SearchListener {
	/**
	 * The fragments call this only when their host activity implements it.
	 */
	void onSearchKeyword(String keyword);
}
