/*
 * Connectivity observer for RSSRecommendCategoryFragment that unregisters itself once categories
 * are loaded. Until then, an event whose bundle has ret=true tells the fragment's callback that
 * data is changing, which starts its loading view, and requests the recommend data again through
 * recommendCallback.
 */
package com.alnedex.xiaozhi.subscribe.fragment;

import android.os.Bundle;

import com.alnedex.se.event.EventEye.CustomObservable;
import com.alnedex.se.event.EventEye.IObserver;
import com.alnedex.xiaozhi.subscribe.util.ConnectivityObservers;

/**
 * 收到事件通知后重新加载推荐
 */
class CategoryLoginObserver implements IObserver {

    final RSSRecommendCategoryFragment fragment;

    CategoryLoginObserver(RSSRecommendCategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onUpdate(CustomObservable o, Bundle data) {
        if (fragment.categories.size() > 0) {
            ConnectivityObservers.unregister(this);
        } else {
            boolean status = false;
            if (data != null)
                status = data.getBoolean("ret", false);

            if (status) {
                if( fragment.callback != null )
                    fragment.callback.onDataChanged();

                fragment.sourceManager.getRssRecommend(fragment.recommendCallback);
            }
        }
    }
}
