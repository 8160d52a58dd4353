/*
 * Starts a conversation sync when the user pulls to refresh. ReplySyncListener stops the spinner
 * once developer replies arrive.
 */
package com.alnedex.xiaozhi.setting;

import android.support.v4.widget.SwipeRefreshLayout;

/** Refresh listener for swipe-to-refresh. */
class ReplyRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final UserFeedbackActivity activity;

    ReplyRefreshListener(UserFeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.refreshReplies();
    }
}
