/*
 * Receives conversation sync results for UserFeedbackActivity; the callback for sent user replies
 * does nothing.
 */
package com.alnedex.xiaozhi.setting;

import android.os.Message;

import com.umeng.fb.SyncListener;
import com.umeng.fb.model.Reply;

import java.util.List;

/** Sync listener for feedback reply refresh. */
class ReplySyncListener implements SyncListener {
    final UserFeedbackActivity activity;

    ReplySyncListener(UserFeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSendUserReply(List<Reply> replies) {
    }

    @Override
    public void onReceiveDevReply(List<Reply> replies) {
        // Each developer-reply callback stops the refresh spinner and posts a message so handler
        // redraws the list, even when the list is empty.
        activity.refreshLayout.setRefreshing(false);
        Message msg = new Message();
        activity.handler.sendMessage(msg);
        if (replies != null && replies.size() < 1) {
        }
    }
}
