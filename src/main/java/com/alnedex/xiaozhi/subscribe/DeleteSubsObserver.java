package com.alnedex.xiaozhi.subscribe;

import android.os.Bundle;

import com.alnedex.se.model.rss.RssInfo;

import java.util.Observable;
import java.util.Observer;

/**
 * A source unfollowed anywhere: the category list shows its new state.
 */
class DeleteSubsObserver implements Observer {
    private final RssActivity activity;

    DeleteSubsObserver(RssActivity activity) {
        this.activity = activity;
    }

    @Override
    public void update(Observable observable, Object data) {
        RssInfo info = data instanceof Bundle ? (RssInfo) ((Bundle) data).getParcelable("rssinfo") : null;
        if (info != null) {
            info.setSubs(false);
            RssActivity.updateSubsStateFor(activity, info);
        }
    }
}
