/*
 * Redraws the feedback list on every message it receives, whatever the message holds. The
 * no-argument constructor binds it to the looper of the thread that creates it.
 */
package com.alnedex.xiaozhi.setting;

import android.os.Handler;
import android.os.Message;

/** Handler for feedback refresh messages. */
class FeedbackRefreshHandler extends Handler {
    final UserFeedbackActivity activity;

    FeedbackRefreshHandler(UserFeedbackActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.adapter.notifyDataSetChanged();
    }
}
