/*
 * Caches the child views of one feedback reply row in the row's tag. headIcon stays null for
 * developer replies.
 */
package com.alnedex.xiaozhi.setting;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

class ReplyViewHolder {
    TextView contentText;
    TextView timeText;
    ImageView headIcon;
    ImageView failIcon;
    ProgressBar sendingProgress;
    final FeedbackReplyAdapter adapter;
    ReplyViewHolder(FeedbackReplyAdapter adapter) {
        this.adapter = adapter;
    };
}
