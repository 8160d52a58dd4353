/*
 * Opens the detail screen for a list row: RssListAdapter stores each row's RssInfo as a tag under
 * the subscribe_item_rss_list key, and a click reads it back and passes it to SubscribeNavigator
 * with the adapter's context.
 */
package com.alnedex.xiaozhi.subscribe.adapter;

import android.view.View;

import com.alnedex.se.model.rss.RssInfo;
import com.alnedex.xiaozhi.R;
import com.alnedex.xiaozhi.subscribe.util.SubscribeNavigator;

class ItemClickListener implements View.OnClickListener {
    final RssListAdapter adapter;

    ItemClickListener(RssListAdapter obj) {
        adapter = obj;
    }

    @Override
    public void onClick(View v) {
        Object obj = v.getTag(R.layout.subscribe_item_rss_list);
        // A view without that tag yields null and is ignored.
        if (obj instanceof RssInfo) {
            SubscribeNavigator.openRssDetail(adapter.context, (RssInfo) obj);
        }
    }

}
