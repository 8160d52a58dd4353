package com.alnedex.xiaozhi.subscribe;

/**
 * Pull to refresh on a source's home page: its news are asked for again from the first page.
 */
class RefreshRunnable implements Runnable {
    private final RssHomeActivity activity;

    RefreshRunnable(RssHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Back to the first page before reloading; the callback then sees page 2 and puts the
        // result in front.
        activity.page = 1;
        RssHomeActivity.reloadRssInfoList(activity);
    }
}
