package com.alnedex.xiaozhi.main.fragment;

/**
 * Pull to refresh: the newest page of the subscription feed is asked for.
 */
class RefreshTask implements Runnable {
    private final XzSubscribeFragment fragment;

    RefreshTask(XzSubscribeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Kind 1 asks for the newest page. LoadMoreNewsTask uses 2 for the next one.
        XzSubscribeFragment.callRequestFlows(fragment, 1);
    }
}
