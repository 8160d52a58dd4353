package com.alnedex.xiaozhi.detail.ui;

import android.os.Bundle;

import com.alnedex.se.event.EventEye.CustomObservable;
import com.alnedex.se.event.EventEye.IObserver;
import com.alnedex.se.model.rss.RssInfo;

/**
 * Switches the favorite icon when a subscription event arrives for this screen.
 */
final class NewsDetailH5FavoriteObserver implements IObserver {
    private final NewsDetailH5Activity activity;

    NewsDetailH5FavoriteObserver(NewsDetailH5Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onUpdate(CustomObservable o, Bundle agr) {
        // Events without a bundle are ignored.
        if (agr != null) {
            int cmd = agr.getInt("cmd");
            RssInfo info = agr.getParcelable("data");
            // Only cmd 1 and 2 change the icon, and only when data is present. Any other cmd, or a
            // missing RssInfo, leaves the icon as it is.
            if (cmd == 1 && info != null) {
                activity.favoriteView.setBackgroundResource(2130837834);
            } else if (cmd == 2 && info != null) {
                activity.favoriteView.setBackgroundResource(2130837831);
            }
        }
    }
}
