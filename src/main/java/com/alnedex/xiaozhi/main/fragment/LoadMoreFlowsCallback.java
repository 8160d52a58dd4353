package com.alnedex.xiaozhi.main.fragment;

/**
 * Subscription feed, a further page: its items are appended.
 */
class LoadMoreFlowsCallback extends RefreshFlowsCallback {

    LoadMoreFlowsCallback(XzSubscribeFragment fragment) {
        // False means items are appended instead of replacing the feed.
        super(fragment, false);
    }
}
