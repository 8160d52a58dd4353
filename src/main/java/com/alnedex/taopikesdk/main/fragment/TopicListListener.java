/*
 * Sends the list's pull-to-refresh and load-more gestures to the fragment's loadPage with false
 * and true, logging an analytics event before each.
 */
package com.alnedex.taopikesdk.main.fragment;

import com.alnedex.analytics.AnalyticsHelper;
import com.alnedex.core.widget.xlistview.XListView;

class TopicListListener implements XListView.IXListViewListener {
    final BaseTopicFragment fragment;

    TopicListListener(BaseTopicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        AnalyticsHelper.onEvent(fragment.getActivity(), "home_topic_list_refresh");
        fragment.loadPage(false);
    }

    @Override
    public void onLoadMore() {
        AnalyticsHelper.onEvent(fragment.getActivity(), "home_topic_list_load");
        fragment.loadPage(true);
    }
}
