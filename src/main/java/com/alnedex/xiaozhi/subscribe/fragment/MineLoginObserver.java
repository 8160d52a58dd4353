/*
 * Connectivity observer for RSSRecommendMineFragment that unregisters itself once subscriptions
 * are loaded. Until then, an event whose bundle has ret=true requests the subscribed items again
 * through subsCallback.
 */
package com.alnedex.xiaozhi.subscribe.fragment;

import android.os.Bundle;

import com.alnedex.se.event.EventEye.CustomObservable;
import com.alnedex.se.event.EventEye.IObserver;
import com.alnedex.xiaozhi.subscribe.util.ConnectivityObservers;

/**
 * 收到事件通知后重新加载订阅
 */
class MineLoginObserver implements IObserver {

    final RSSRecommendMineFragment fragment;

    MineLoginObserver(RSSRecommendMineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onUpdate(CustomObservable o, Bundle data) {
        if (fragment.rssInfos.size() > 0) { // Unregister
            ConnectivityObservers.unregister(this);

        } else {
            boolean status = false;
            // A null bundle counts as ret false, so nothing is requested.
            if (data != null)
                status = data.getBoolean("ret", false);

            if (status) {
                fragment.sourceManager.getSubsRssinfos(fragment.subsCallback);
            }
        }
    }
}
