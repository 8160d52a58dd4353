/*
 * Mirrors subscription change events into RSSRecommendMineFragment's rssInfos list, matching
 * entries by id and refreshing the adapter after each change.
 */
package com.alnedex.xiaozhi.subscribe.fragment;

import android.os.Bundle;

import com.alnedex.se.event.EventEye.CustomObservable;
import com.alnedex.se.event.EventEye.IObserver;
import com.alnedex.se.model.rss.RssInfo;

/**
 * 改变订阅、取消监听
 */
class MineSubsChangeObserver implements IObserver {

    final RSSRecommendMineFragment fragment;   // 订阅

    MineSubsChangeObserver(RSSRecommendMineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onUpdate(CustomObservable o, Bundle data) {
        if (data != null) {
            // cmd 1 updates the matching entry's isSubs, or adds the item at the top when no entry
            // has its id, while cmd 2 only updates a match. Other commands, a missing cmd (read as
            // 0) and a null item are ignored.
            int cmd = data.getInt("cmd");
            RssInfo rssInfo = data.getParcelable("data");

            if( cmd == 1 && rssInfo != null ) {
                boolean newly = true;
                int len = fragment.rssInfos.size();
                for (int i = 0; i < len; i++) {
                    if (fragment.rssInfos.get(i).id == rssInfo.id) {
                        fragment.rssInfos.get(i).isSubs = rssInfo.isSubs;
                        fragment.adapter.notifyDataSetChanged();
                        newly = false;
                        break;
                    }
                }
                if( newly ) {
                    // An added item means the list is no longer empty, so the empty view is
                    // removed; updating an existing entry can't change emptiness, so that path
                    // skips this step.
                    fragment.rssInfos.add(0, rssInfo);
                    fragment.adapter.notifyDataSetChanged();
                    fragment.listView.removeEmptyView();
                }

            } else if( cmd == 2 && rssInfo != null ) {
                int len = fragment.rssInfos.size();
                for (int i = 0; i < len; i++) {
                    if (fragment.rssInfos.get(i).id == rssInfo.id) {
                        fragment.rssInfos.get(i).isSubs = rssInfo.isSubs;
                        fragment.adapter.notifyDataSetChanged();
                        break;
                    }
                }
            }
        }
    }
}
