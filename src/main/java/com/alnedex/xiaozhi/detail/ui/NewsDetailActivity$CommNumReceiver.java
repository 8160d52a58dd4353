/*
 * Broadcast receiver, created and registered by NewsDetailActivity, that copies the "comm_num" int
 * extra into the activity's newsInfo.cnum and then redraws the comment badge from that value.
 */
package com.alnedex.xiaozhi.detail.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alnedex.core.utils.StringUtils;

/**
 * Keeps the comment count badge of the detail page in step with the broadcast count.
 */
public class NewsDetailActivity$CommNumReceiver extends BroadcastReceiver {
    final NewsDetailActivity activity;

    public NewsDetailActivity$CommNumReceiver(NewsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ((intent == null) || (activity.newsInfo == null)) {
            return;
        }
        // A missing extra falls back to the current count, so the badge is redrawn with the same
        // number.
        activity.newsInfo.cnum = intent.getIntExtra("comm_num", activity.newsInfo.cnum);
        activity.setCommNum(StringUtils.getNum(activity.newsInfo.cnum));
    }
}
