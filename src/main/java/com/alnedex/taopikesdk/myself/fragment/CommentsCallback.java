/*
 * Receives one page of comments from CommentManager and applies it to CommentsFragment's adapter
 * and list. The loadMore flag given at construction decides whether the page is appended to the
 * adapter or replaces its contents. A non-null result advances the fragment's page counter, and a
 * failure shows the error message and ends loading as failed.
 */
package com.alnedex.taopikesdk.myself.fragment;

import com.alnedex.core.utils.ToastUtils;
import com.alnedex.se.callback.DownloadCallback;
import com.alnedex.se.model.setting.MyComment;

import java.util.List;

class CommentsCallback extends DownloadCallback {
  final CommentsFragment fragment;
  final boolean loadMore;

  CommentsCallback(CommentsFragment fragment, boolean loadMore) {
    this.fragment = fragment;
    this.loadMore = loadMore;
  }

  @Override
  public void onSuccess(Object result) {
    handleComments((List<MyComment>) result);
  }

  public void handleComments(List<MyComment> li) {
    if (li == null) {
      // A null list ends loading as successful and leaves both the adapter and the page counter
      // unchanged.
      this.fragment.listView.finishLoad(true);
    } else {
      if (this.loadMore) {
        this.fragment.adapter.addComments(li);
      } else {
        this.fragment.adapter.setComments(li);
      }
      this.fragment.page++;
      // The page counter has already been advanced, so after the first load it is 2. The second
      // argument is true when fewer than 10 items arrived: 7 items give true, 10 items give false.
      this.fragment.listView.finishLoad(true, li.size() < 10);
    }
  }

  @Override
  public void onFailure(String error) {
    ToastUtils.showLong(this.fragment.getActivity(), error);
    this.fragment.listView.finishLoad(false);
  }
}
