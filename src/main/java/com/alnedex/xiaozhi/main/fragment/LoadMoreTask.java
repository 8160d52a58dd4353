package com.alnedex.xiaozhi.main.fragment;

/**
 * The subscription feed is fetched anew (on resume, back to top), as a pull to refresh fetches it.
 */
class LoadMoreTask extends RefreshTask {

    LoadMoreTask(XzSubscribeFragment fragment) {
        // Adds nothing to RefreshTask: it also requests kind 1, the newest page.
        super(fragment);
    }
}
