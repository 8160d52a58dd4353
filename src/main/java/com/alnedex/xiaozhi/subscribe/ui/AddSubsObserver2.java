package com.alnedex.xiaozhi.subscribe.ui;

import android.os.Bundle;

import com.alnedex.se.model.rss.RssInfo;

import java.util.Iterator;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * A source followed elsewhere while "my sources" is in the background: its list and grids follow.
 */
class AddSubsObserver2 implements Observer {
    private final RssMyActivity activity;
    private final boolean subscribed;

    AddSubsObserver2(RssMyActivity activity) {
        this(activity, true);
    }

    AddSubsObserver2(RssMyActivity activity, boolean subscribed) {
        this.activity = activity;
        this.subscribed = subscribed;
    }

    @Override
    public void update(Observable observable, Object data) {
        // Anything other than a Bundle carrying a source under "rssinfo" is ignored.
        RssInfo info = data instanceof Bundle ? (RssInfo) ((Bundle) data).getParcelable("rssinfo") : null;
        if (info == null) {
            return;
        }
        List<RssInfo> subs = RssMyActivity.getSubsRssList(activity);
        // Every copy with the same id is removed, so a source appears at most once and, when
        // followed, moves to the end.
        for (Iterator<RssInfo> it = subs.iterator(); it.hasNext(); ) {
            if (it.next().id == info.id) {
                it.remove();
            }
        }
        // The incoming object, not a removed copy, is the one kept in the list.
        info.setSubs(subscribed);
        if (subscribed) {
            subs.add(info);
        }
        List<RssInfo> hot = RssMyActivity.getHotRssList(activity);
        if (hot != null) {
            // The recommended grid keeps its entries; only their follow state changes, matched by
            // id.
            for (RssInfo rssInfo : hot) {
                if (rssInfo.id == info.id) {
                    rssInfo.setSubs(subscribed);
                }
            }
            RssMyActivity.getHotRecommAdapter(activity).notifyDataSetChanged();
        }
        RssMyActivity.getMyRssAdapter(activity).notifyDataSetChanged();
    }
}
