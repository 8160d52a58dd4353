/*
 * Connectivity observer for RSSCategoryDetailsFragment that unregisters itself once the detail
 * list has items. While the list is still empty, an event whose bundle carries ret=true schedules
 * a reload 50 ms later.
 */
package com.alnedex.xiaozhi.subscribe.fragment;

import android.os.Bundle;

import com.alnedex.se.event.EventEye.CustomObservable;
import com.alnedex.se.event.EventEye.IObserver;
import com.alnedex.xiaozhi.subscribe.util.ConnectivityObservers;

/**
 * 收到事件通知后重新加载详情
 */
class CategoryDetailObserver implements IObserver {

    final RSSCategoryDetailsFragment fragment;

    CategoryDetailObserver(RSSCategoryDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onUpdate(CustomObservable o, Bundle data) {
        if (fragment.rssList.size() > 0) {
            ConnectivityObservers.unregister(this);

        } else {
            boolean status = false;
            // A null bundle or a missing ret key counts as false, so nothing is reloaded.
            if (data != null)
                status = data.getBoolean("ret", false);

            if (status) {
                fragment.handler.postDelayed(new RefreshDetailRunnable(this), 50);
            }
        }
    }
}
