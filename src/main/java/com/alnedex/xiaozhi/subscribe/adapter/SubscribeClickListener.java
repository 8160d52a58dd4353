/*
 * Handles taps on a list row's follow button: it reads the row position that RssListAdapter put in
 * the button's plain tag, skips positions outside the list, and sends that source to
 * SourceManager.synToServer with true exactly when isSubs is 0.
 */
package com.alnedex.xiaozhi.subscribe.adapter;

import android.view.View;

import com.alnedex.se.SourceManager;
import com.alnedex.se.model.rss.RssInfo;
import com.alnedex.xiaozhi.subscribe.fragment.RSSCategoryDetailsFragment;

class SubscribeClickListener implements View.OnClickListener {
    final RssListAdapter adapter;

    SubscribeClickListener(RssListAdapter obj) {
        adapter = obj;
    }

    @Override
    public void onClick(View v) {
        int pos = (Integer) v.getTag();
        if (pos >= 0 && pos < adapter.rssList.size()) {
            RssInfo rssInfo = adapter.rssList.get(pos);
            SourceManager.getInstance(adapter.context, RSSCategoryDetailsFragment.class.getName())
                    .synToServer(rssInfo, rssInfo.isSubs == 0);
        }
    }
}
