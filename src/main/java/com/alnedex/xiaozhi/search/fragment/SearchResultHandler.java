/*
 * Handler subclass with no overrides, so posted runnables and messages get Handler's default
 * handling.
 */
package com.alnedex.xiaozhi.search.fragment;

import android.os.Handler;

class SearchResultHandler extends Handler {
	
}
