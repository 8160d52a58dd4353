package com.alnedex.xiaozhi.subscribe.ui;

import android.view.View;

import com.alnedex.se.SourceManager;
import com.alnedex.se.model.rss.RssInfo;

/**
 * Follow toggle: subscribes or unsubscribes the view's source (local database, notification and
 * server through SourceManager), shows the new state, then tells the caller's listener.
 */
class CheckedClickListener implements View.OnClickListener {
    private final RssCheckedView view;
    private final View.OnClickListener listener;

    CheckedClickListener(RssCheckedView view, View.OnClickListener listener) {
        this.view = view;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        RssInfo rssInfo = RssCheckedView.getRssInfo(view);
        SourceManager sourceManager = RssCheckedView.getSourceManager(view);
        // The state is flipped in memory before the persistence call.
        if (rssInfo.isSubs()) {
            rssInfo.setSubs(false);
            sourceManager.deleteRss(rssInfo);
        } else {
            rssInfo.setSubs(true);
            sourceManager.addRss(rssInfo);
        }
        // The listener runs after the flip, so isSubs() already gives the new state there.
        RssCheckedView.refreshCheckedState(view);
        if (listener != null) {
            listener.onClick(v);
        }
    }
}
