package com.alnedex.xiaozhi.subscribe;

/**
 * Pull to load more on a source's home page: the next page of its news is asked for.
 */
class LoadMoreRunnable implements Runnable {
    private final RssHomeActivity activity;

    LoadMoreRunnable(RssHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The page is left as it is, so the reload asks for whichever page comes next.
        RssHomeActivity.reloadRssInfoList(activity);
    }
}
