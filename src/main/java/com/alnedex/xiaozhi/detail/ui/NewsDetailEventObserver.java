/*
 * Event observer that changes the detail screen's shareIcon background after an RSS event: cmd 1
 * sets rss_subscribe_rocket_sel and cmd 2 sets rss_subscribed_button_normal.
 */
package com.alnedex.xiaozhi.detail.ui;

import android.os.Bundle;

import com.alnedex.se.event.EventEye;
import com.alnedex.se.model.rss.RssInfo;
import com.alnedex.xiaozhi.R;

class NewsDetailEventObserver implements EventEye.IObserver {
    final NewsDetailActivity activity;

    NewsDetailEventObserver(NewsDetailActivity newsDetailActivity) {
        this.activity = newsDetailActivity;
    }

    public void onUpdate(EventEye.CustomObservable observervable, Bundle data) {
        if (data != null) {
            // A missing cmd reads as 0. A null bundle, a null RssInfo or any other cmd leaves the
            // icon as it is.
            int result = data.getInt("cmd");
            RssInfo rssInfo = (RssInfo) data.getParcelable("data");
            if (result == 1 && rssInfo != null) {
                this.activity.shareIcon.setBackgroundResource(R.drawable.rss_subscribe_rocket_sel);
            } else if (result == 2 && rssInfo != null) {
                this.activity.shareIcon.setBackgroundResource(R.drawable.rss_subscribed_button_normal);
            }
        }
    }
}
