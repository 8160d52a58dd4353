/*
 * Observer registered through ConnectivityObservers for the details fragment. Once the feed list
 * holds any items, it unregisters itself. While the list is empty and an update carries a true
 * "ret" flag, it posts a pull-down load to the fragment's handler with a 50 ms delay.
 */
package com.alnedex.xiaozhi.subscribe.fragment;

import android.os.Bundle;

import com.alnedex.se.event.EventEye;
import com.alnedex.xiaozhi.subscribe.util.ConnectivityObservers;

class DataLoadObserver implements EventEye.IObserver
{
    final RSSDetailsFragment fragment;

    DataLoadObserver(RSSDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onUpdate(EventEye.CustomObservable observable, Bundle data) {
        if (this.fragment.feedItems.size() > 0)
        {
            ConnectivityObservers.unregister(DataLoadObserver.this);
        }
        else if (data != null && data.getBoolean("ret"))
        {
            fragment.handler.postDelayed(new DelayedLoadRunnable(DataLoadObserver.this), 50);
        }
    }
}
