/*
 * Keeps the subscription flag of shown RSS items in step with subscribe events: for commands 1 and
 * 2 it finds the item whose id matches the event's RssInfo, copies isSubs onto it and refreshes
 * the RSS adapter.
 */
package com.alnedex.xiaozhi.search.fragment;

import android.os.Bundle;

import com.alnedex.se.event.EventEye.CustomObservable;
import com.alnedex.se.event.EventEye.IObserver;
import com.alnedex.se.model.rss.RssInfo;

class SubscribeStatusObserver implements IObserver {
    final SearchResultFragment fragment;
    
    SubscribeStatusObserver(SearchResultFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onUpdate(CustomObservable observable, Bundle bundle) {
        if (bundle != null) {
            // getInt yields 0 when "cmd" is absent, which matches neither branch, so the update is
            // ignored.
            int cmd = bundle.getInt("cmd");
            // A missing "data" key gives null, and both branches then skip the update.
            RssInfo data = (RssInfo) bundle.getParcelable("data");
            if (cmd == 1 && data != null) {
                int _count = fragment.rssList.size();
                // The loop stops at the first matching id, so one item changes and the adapter is
                // notified once; with no match nothing is refreshed.
                for (int i = 0; i < _count; i++) {
                    if (fragment.rssList.get(i).id == data.id) {
                        fragment.rssList.get(i).isSubs = data.isSubs;
                        fragment.rssAdapter.notifyDataSetChanged();
                        break;
                    }
                }
                
            } else if (cmd == 2 && data != null) {
                int _count = fragment.rssList.size();
                for (int i = 0; i < _count; i++) {
                    if (fragment.rssList.get(i).id == data.id) {
                        fragment.rssList.get(i).isSubs = data.isSubs;
                        fragment.rssAdapter.notifyDataSetChanged();
                        break;
                    }
                }
            }
        }
    }
}
