package com.alnedex.xiaozhi.subscribe;

import android.util.SparseArray;

import com.alnedex.se.model.rss.RssByType;
import com.alnedex.se.model.rss.RssInfo;

import java.util.List;

/**
 * Lists the sources of the category at the given cover-flow position, from the cache (loaded
 * and cached on a miss).
 */
class SelectTypeRunnable implements Runnable {
    private final RssActivity activity;
    private final int index;

    SelectTypeRunnable(RssActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void run() {
        List<RssByType> types = RssActivity.getRssTypes(activity);
        // A missing list or an out-of-range position is ignored.
        if (types == null || index < 0 || index >= types.size()) {
            return;
        }
        int typeId = types.get(index).id;
        SparseArray<List<RssInfo>> cache = RssActivity.getRssInfoCache(activity);
        // The cache is keyed by category id, not by position.
        List<RssInfo> infos = cache.get(typeId);
        // A null from the loader is stored as null, so it is asked for again next time.
        if (infos == null) {
            infos = RssActivity.getSourceManager(activity).getRssInfosByType(typeId);
            cache.put(typeId, infos);
        }
        RssActivity.setRssInfos(activity, infos);
        RssActivity.getListAdapter(activity).setData(infos);
        // Each switch starts at the first source.
        RssActivity.getListView(activity).setSelection(0);
    }
}
