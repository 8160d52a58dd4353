/*
 * Listens for subscription events and changes the background of sectionIcon on
 * NewsDetailWebViewActivity.
 */
package com.alnedex.xiaozhi.detail.ui;

import android.os.Bundle;

import com.alnedex.se.event.EventEye.CustomObservable;
import com.alnedex.se.event.EventEye.IObserver;
import com.alnedex.se.model.rss.RssInfo;
import com.alnedex.xiaozhi.R;

final class WebViewFavoriteObserver implements IObserver {
    private final NewsDetailWebViewActivity activity;

    WebViewFavoriteObserver(NewsDetailWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUpdate(CustomObservable o, Bundle agr) {
        // The Bundle holds an int under "cmd" and an RssInfo under "data". cmd 1 shows the rocket
        // image and cmd 2 the subscribed-button image. A null bundle, a null info or any other
        // cmd, including the 0 that getInt returns for a missing key, leaves the icon unchanged.
        if (agr != null) {
            int cmd = agr.getInt("cmd");
            RssInfo info = (RssInfo) agr.getParcelable("data");
            if (cmd == 1 && info != null) {
                activity.sectionIcon.setBackgroundResource(R.drawable.rss_subscribe_rocket_sel);
            } else if (cmd == 2 && info != null) {
                activity.sectionIcon.setBackgroundResource(R.drawable.rss_subscribed_button_normal);
            }
        }
    }
}
