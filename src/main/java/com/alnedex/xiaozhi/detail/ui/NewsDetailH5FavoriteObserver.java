/*
 * Listens for subscription events and changes the share icon's background on NewsDetailH5Activity.
 */
package com.alnedex.xiaozhi.detail.ui;

import android.os.Bundle;

import com.alnedex.se.event.EventEye.CustomObservable;
import com.alnedex.se.event.EventEye.IObserver;
import com.alnedex.se.model.rss.RssInfo;
import com.alnedex.xiaozhi.R;

final class NewsDetailH5FavoriteObserver implements IObserver {
    private final NewsDetailH5Activity activity;

    NewsDetailH5FavoriteObserver(NewsDetailH5Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onUpdate(CustomObservable o, Bundle agr) {
        // The Bundle holds an int under "cmd" and an RssInfo under "data". cmd 1 picks the rocket
        // image and cmd 2 the subscribed-button image. A null bundle, a missing info or any other
        // cmd leaves the icon unchanged; getInt returns 0 for an absent key, which matches neither
        // case.
        if (agr != null) {
            int cmd = agr.getInt("cmd");
            RssInfo info = agr.getParcelable("data");
            if (cmd == 1 && info != null) {
                activity.shareIcon.setBackgroundResource(R.drawable.rss_subscribe_rocket_sel);
            } else if (cmd == 2 && info != null) {
                activity.shareIcon.setBackgroundResource(R.drawable.rss_subscribed_button_normal);
            }
        }
    }
}
