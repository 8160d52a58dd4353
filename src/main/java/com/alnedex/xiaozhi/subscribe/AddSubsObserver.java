package com.alnedex.xiaozhi.subscribe;

import android.os.Bundle;

import com.alnedex.se.model.rss.RssInfo;

import java.util.Observable;
import java.util.Observer;

/**
 * A source followed anywhere: the category list shows its new state.
 */
class AddSubsObserver implements Observer {
    private final RssActivity activity;
    private final boolean subscribed;

    AddSubsObserver(RssActivity activity) {
        this(activity, true);
    }

    AddSubsObserver(RssActivity activity, boolean subscribed) {
        this.activity = activity;
        this.subscribed = subscribed;
    }

    @Override
    public void update(Observable observable, Object data) {
        // Only a Bundle holding a "rssinfo" parcelable is handled; any other event data is
        // ignored.
        RssInfo info = data instanceof Bundle ? (RssInfo) ((Bundle) data).getParcelable("rssinfo") : null;
        if (info != null) {
            // The new state comes from this observer, not from the event: true for follows, false
            // in DeleteSubsObserver.
            info.setSubs(subscribed);
            RssActivity.updateSubsStateFor(activity, info);
        }
    }
}
