/*
 * Applies subscription change events to RSSCategoryDetailsFragment's list by matching entries on
 * id and copying the isSubs flag, so the adapter redraws the subscribe state.
 */
package com.alnedex.xiaozhi.subscribe.fragment;

import android.os.Bundle;

import com.alnedex.se.event.EventEye.CustomObservable;
import com.alnedex.se.event.EventEye.IObserver;
import com.alnedex.se.model.rss.RssInfo;

/**
 * 改变订阅、取消监听
 */
class CategorySubsChangeObserver implements IObserver {

    final RSSCategoryDetailsFragment fragment;

    CategorySubsChangeObserver(RSSCategoryDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onUpdate(CustomObservable o, Bundle data) {
        if (data != null) {
            // cmd 1 updates a matching entry or, when none matches, inserts the item at the top,
            // while cmd 2 only updates an existing match. Other values and a null item do nothing,
            // and getInt returns 0 when the key is absent.
            int cmd = data.getInt("cmd");
            RssInfo rssInfo = data.getParcelable("data");

            if( cmd == 1 && rssInfo != null ) {
                boolean newly = true;
                int len = fragment.rssList.size();
                for (int i = 0; i < len; i++) {
                    if (fragment.rssList.get(i).id == rssInfo.id) {
                        fragment.rssList.get(i).isSubs = rssInfo.isSubs;
                        fragment.adapter.notifyDataSetChanged();
                        newly = false;
                        // Only the first entry with the same id is updated.
                        break;
                    }
                }
                if( newly ) {
                    // Index 0 places an item that isn't yet in the list at its head.
                    fragment.rssList.add(0, rssInfo);
                    fragment.adapter.notifyDataSetChanged();
                }

            } else if( cmd == 2 && rssInfo != null ) {
                int len = fragment.rssList.size();
                for (int i = 0; i < len; i++) {
                    if (fragment.rssList.get(i).id == rssInfo.id) {
                        fragment.rssList.get(i).isSubs = rssInfo.isSubs;
                        fragment.adapter.notifyDataSetChanged();
                        break;
                    }
                }
            }
        }
    }
}
