/*
 * Retries the search load on an update while the fragment shows nothing: if either result list has
 * items it unregisters itself from ConnectivityObservers, otherwise a bundle with "ret" true
 * restarts the loading animation and posts a pull-down 50 ms later.
 */
package com.alnedex.xiaozhi.search.fragment;

import android.os.Bundle;

import com.alnedex.se.event.EventEye.CustomObservable;
import com.alnedex.se.event.EventEye.IObserver;
import com.alnedex.xiaozhi.subscribe.util.ConnectivityObservers;

class DataReadyObserver implements IObserver {
    final SearchResultFragment fragment;

    DataReadyObserver(SearchResultFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onUpdate(CustomObservable observable, Bundle bundle) {
        if (fragment.rssList != null && fragment.rssList.size() > 0 || fragment.newsList != null && fragment.newsList.size() > 0) {//数据已经加载出来了。
            ConnectivityObservers.unregister(this);
        } else {//还没加载出来数据，准备重新加载数据
            // A null bundle or a false "ret" does nothing and leaves the observer registered for
            // the next update.
            if (bundle != null && bundle.getBoolean("ret")) {
                fragment.loadingLayout.startLoading();
                fragment.handler.postDelayed(new DataReadyRunnable(this), 50);
            }
        }
    }
    
}
