package com.alnedex.xiaozhi.subscribe.ui;

import com.alnedex.se.SourceManager;
import com.alnedex.se.callback.DownloadCallback;
import com.alnedex.se.model.rss.RssInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Ids of the recommended sources: the ones in the local source database that are not followed
 * yet fill the recommended grid.
 */
class RssHotCallback extends DownloadCallback<List<Integer>> {
    private final RssMyActivity activity;

    RssHotCallback(RssMyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(List<Integer> ids) {
        // Results that arrive after the page is closed are dropped.
        if (activity.isFinishing()) {
            return;
        }
        RssMyActivity.setHotRecommIds(activity, ids);
        SourceManager sourceManager = RssMyActivity.getSourceManager(activity);
        // Null ids give an empty grid without a lookup.
        List<RssInfo> recommended = ids == null ? new ArrayList<RssInfo>() : sourceManager.findRssByIds(ids);
        RssMyActivity.setRecommRssList(activity, recommended);
        List<RssInfo> hot = new ArrayList<RssInfo>();
        // Recommendations already followed stay in the full list but are left out of the grid.
        for (RssInfo info : recommended) {
            if (!info.isSubs()) {
                hot.add(info);
            }
        }
        RssMyActivity.setHotRssList(activity, hot);
        RssMyActivity.getHotRecommGridView(activity).setAdapter(RssMyActivity.setHotRecommAdapter(activity, new RssHotAdapter(activity, hot)));
        // Set only on success.
        RssMyActivity.setHotRssLoaded(activity, true);
        RssMyActivity.refreshHotTip(activity);
    }

    @Override
    public void onFailure(String msg) {
        RssMyActivity.getLog(activity).e("hot sources: " + msg);
        // A failure leaves an empty list rather than null, and the loaded flag is not set.
        RssMyActivity.setHotRssList(activity, new ArrayList<RssInfo>());
        RssMyActivity.refreshHotTip(activity);
    }
}
