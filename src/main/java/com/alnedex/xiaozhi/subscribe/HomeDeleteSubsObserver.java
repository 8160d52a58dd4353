package com.alnedex.xiaozhi.subscribe;

import android.os.Bundle;

import com.alnedex.se.model.rss.RssInfo;
import com.alnedex.xiaozhi.subscribe.ui.RssCheckedView;

import java.util.Observable;
import java.util.Observer;

/**
 * This page's source unfollowed elsewhere: its follow toggle shows it.
 */
class HomeDeleteSubsObserver implements Observer {
    private final RssHomeActivity activity;

    HomeDeleteSubsObserver(RssHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void update(Observable observable, Object data) {
        RssInfo info = data instanceof Bundle ? (RssInfo) ((Bundle) data).getParcelable("rssinfo") : null;
        RssCheckedView checkedView = RssHomeActivity.getCheckedView(activity);
        RssInfo shown = RssCheckedView.getRssInfo(checkedView);
        if (info != null && shown != null && shown.id == info.id) {
            shown.setSubs(false);
            checkedView.setRssInfo(shown);
        }
    }
}
