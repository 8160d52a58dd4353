package com.alnedex.xiaozhi.subscribe;

/**
 * This page's source unfollowed elsewhere: its follow toggle shows it.
 */
class HomeDeleteSubsObserver extends HomeAddSubsObserver {

    HomeDeleteSubsObserver(RssHomeActivity activity) {
        // The unfollowed counterpart of the add observer: same update, with false.
        super(activity, false);
    }
}
