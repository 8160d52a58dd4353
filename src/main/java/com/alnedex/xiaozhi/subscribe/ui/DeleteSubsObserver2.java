package com.alnedex.xiaozhi.subscribe.ui;

/**
 * A source unfollowed elsewhere while "my sources" is in the background: it leaves the list and
 * the grids show it unfollowed.
 */
class DeleteSubsObserver2 extends AddSubsObserver2 {

    DeleteSubsObserver2(RssMyActivity activity) {
        // false: the source is removed and not added back.
        super(activity, false);
    }
}
