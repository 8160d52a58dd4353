package com.alnedex.xiaozhi.main.fragment;

/**
 * Pull to load more: the next page of the subscription feed is asked for.
 */
class LoadMoreNewsTask implements Runnable {
    private final XzSubscribeFragment fragment;

    LoadMoreNewsTask(XzSubscribeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Kind 2 asks for the next page. RefreshTask uses 1 for the newest.
        XzSubscribeFragment.callRequestFlows(fragment, 2);
    }
}
