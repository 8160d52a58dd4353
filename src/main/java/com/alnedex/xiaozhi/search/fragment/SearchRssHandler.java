package com.alnedex.xiaozhi.search.fragment;

import android.os.Handler;

/**
 * A Handler that adds no behavior; it posts to the Looper of the thread running
 * SearchRssFragment.initData.
 */
class SearchRssHandler extends Handler {
}
