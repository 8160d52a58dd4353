/*
 * Connects the topic list's pull-to-refresh to loadTopics(false), which restarts at page 1, and
 * its load-more to loadTopics(true), which requests the fragment's current page.
 */
package com.alnedex.taopikesdk.myself.fragment;

import com.alnedex.core.widget.xlistview.XListView;

class TopicRefreshListener implements XListView.IXListViewListener {
  final TopicFragment fragment;

  TopicRefreshListener(TopicFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onRefresh() {
    this.fragment.loadTopics(false);
  }

  @Override
  public void onLoadMore() {
    this.fragment.loadTopics(true);
  }
}
