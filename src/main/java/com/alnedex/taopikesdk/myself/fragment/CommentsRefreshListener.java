/*
 * Sends the list's pull-to-refresh to loadComments(false), which reloads from page 1, and its
 * load-more to loadComments(true), which requests the fragment's current page.
 */
package com.alnedex.taopikesdk.myself.fragment;

import com.alnedex.core.widget.xlistview.XListView;

class CommentsRefreshListener implements XListView.IXListViewListener {
  final CommentsFragment fragment;

  CommentsRefreshListener(CommentsFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onRefresh() {
    this.fragment.loadComments(false);
  }

  @Override
  public void onLoadMore() {
    this.fragment.loadComments(true);
  }
}
