package com.alnedex.xiaozhi.main.fragment;

/**
 * The subscription feed is fetched anew (on resume, back to top).
 */
class LoadMoreTask implements Runnable {
    private final XzSubscribeFragment fragment;

    LoadMoreTask(XzSubscribeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        XzSubscribeFragment.callRequestFlows(fragment, 1);
    }
}
