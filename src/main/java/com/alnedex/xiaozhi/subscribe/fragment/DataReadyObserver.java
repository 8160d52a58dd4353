/*
 * Reacts to connectivity events. Once the feed holds items it unregisters itself; otherwise an
 * event with "ret" true schedules a pull-down refresh 50 ms later through RefreshTask.
 */
package com.alnedex.xiaozhi.subscribe.fragment;

import android.os.Bundle;

import com.alnedex.se.event.EventEye;
import com.alnedex.xiaozhi.subscribe.util.ConnectivityObservers;

class DataReadyObserver implements EventEye.IObserver {
    final RSSDefaultPinterestFragment fragment;

    DataReadyObserver(final RSSDefaultPinterestFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onUpdate(EventEye.CustomObservable o, Bundle arg) {
        if (fragment.feedItems.size() > 0) {
            ConnectivityObservers.unregister(this);
        } else if (arg != null && arg.getBoolean("ret")) {
            fragment.handler.postDelayed(new RefreshTask(this), 50L);
        }
    }
}
