/*
 * Applies a loaded FlowNews page to RSSDetailsFragment's feed; the caller sets news and loadType
 * before running it. loadType 1 replaces the feed and resets paging, while other types append. An
 * empty result with loadType 2 ends pull-up loading.
 */
package com.alnedex.xiaozhi.subscribe.fragment;

import com.alnedex.se.model.flownew.FlowNews;
import com.alnedex.xiaozhi.R;
import com.alnedex.xiaozhi.subscribe.util.ConnectivityObservers;

// 将加载到的新闻块更新到列表
 final class NewsBlockLoader implements Runnable {

    final  RSSDetailsFragment fragment;

    public FlowNews news;
    public int loadType;

    NewsBlockLoader(RSSDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (news != null && news.newsBlocks != null && news.newsBlocks.size() > 0) {
            if ( 1 == loadType ) {
                fragment.feedItems.clear();
                fragment.feedItems.addAll( 0, news.newsBlocks );
                // pageNumber is set to 1 here and incremented below, so after a refresh it is 2;
                // after an append it grows by one.
                fragment.pageNumber = 1;

            } else {
                fragment.feedItems.addAll( news.newsBlocks );
            }
            fragment.pageNumber++;
            fragment.adapter.notifyDataSetChanged();

        } else {
            if (loadType == 2) {
                fragment.listView.setPullUpEnabled( false );
                fragment.listView.setAutoPullUpEnabled( false );
                fragment.listView.setFootViewText( fragment.getResources().getString( R.string.load_over ) );
            }
        }

        // The footer appears only at ten or more items, and an empty feed gets zero divider height
        // plus the empty view.
        if( fragment.feedItems.size() >= 10 ) {
            fragment.listView.ensureFooterView();
        } else {
            fragment.listView.hideFooter();
        }

        if( fragment.feedItems.size() > 0 ) {
            fragment.listView.setDividerHeight(1);
            fragment.listView.removeEmptyView();
        } else {
            fragment.listView.setDividerHeight(0);
            fragment.listView.applyEmptyViewHeight();
        }

        // Any content in the feed stops the subscribe observer.
        if( fragment.feedItems.size() > 0 )
            ConnectivityObservers.unregister( fragment.subscribeObserver );
    }
}
