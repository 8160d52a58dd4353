package com.alnedex.xiaozhi.main.fragment;

/**
 * A source was unfollowed: the subscription feed is fetched anew when the tab is next shown.
 */
class DeleteSubsObserver3 extends AddSubsObserver3 {

    DeleteSubsObserver3(XzSubscribeFragment fragment) {
        // Same reaction as following: the feed is only flagged for the next resume.
        super(fragment);
    }
}
