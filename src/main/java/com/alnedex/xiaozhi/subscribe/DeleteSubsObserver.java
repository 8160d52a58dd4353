package com.alnedex.xiaozhi.subscribe;

/**
 * A source unfollowed anywhere: the category list shows its new state.
 */
class DeleteSubsObserver extends AddSubsObserver {

    DeleteSubsObserver(RssActivity activity) {
        // Handles events the same way as AddSubsObserver, but marks the source as not followed.
        super(activity, false);
    }
}
