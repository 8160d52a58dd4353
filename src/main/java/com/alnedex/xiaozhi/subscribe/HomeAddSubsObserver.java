package com.alnedex.xiaozhi.subscribe;

import android.os.Bundle;

import com.alnedex.se.model.rss.RssInfo;
import com.alnedex.xiaozhi.subscribe.ui.RssCheckedView;

import java.util.Observable;
import java.util.Observer;

/**
 * This page's source followed elsewhere: its follow toggle shows it.
 */
class HomeAddSubsObserver implements Observer {
    private final RssHomeActivity activity;
    private final boolean subscribed;

    /**
     * The one-argument form marks the source as followed.
     */
    HomeAddSubsObserver(RssHomeActivity activity) {
        this(activity, true);
    }

    HomeAddSubsObserver(RssHomeActivity activity, boolean subscribed) {
        this.activity = activity;
        this.subscribed = subscribed;
    }

    @Override
    public void update(Observable observable, Object data) {
        RssInfo info = data instanceof Bundle ? (RssInfo) ((Bundle) data).getParcelable("rssinfo") : null;
        RssCheckedView checkedView = RssHomeActivity.getCheckedView(activity);
        RssInfo shown = RssCheckedView.getRssInfo(checkedView);
        // Sources are matched by id, not by reference. Events for any other source, or arriving
        // while nothing is shown, are ignored.
        if (info != null && shown != null && shown.id == info.id) {
            // The flag is set on the shown object, which is then given back to the toggle.
            shown.setSubs(subscribed);
            checkedView.setRssInfo(shown);
        }
    }
}
