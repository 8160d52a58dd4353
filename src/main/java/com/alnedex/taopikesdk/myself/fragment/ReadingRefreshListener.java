/*
 * Sends the list's pull-to-refresh to loadReadings(false), which reloads from page 1, and its
 * load-more to loadReadings(true), which requests the fragment's current page.
 */
package com.alnedex.taopikesdk.myself.fragment;

import com.alnedex.core.widget.xlistview.XListView;

class ReadingRefreshListener implements XListView.IXListViewListener {
  final ReadingFragment fragment;

  ReadingRefreshListener(ReadingFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onRefresh() {
    this.fragment.loadReadings(false);
  }

  @Override
  public void onLoadMore() {
    this.fragment.loadReadings(true);
  }
}
