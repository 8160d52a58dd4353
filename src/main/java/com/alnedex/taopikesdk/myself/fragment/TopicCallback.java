/*
 * Applies one page of a user's topic contents from TopicApi.getUserContents to TopicFragment,
 * appending or replacing according to loadMore. Unlike the comment and reading callbacks, a null
 * list here ends loading as failed. A non-null result advances page and passes true as the second
 * finishLoad argument when fewer than 10 items came back.
 */
package com.alnedex.taopikesdk.myself.fragment;

import com.alnedex.core.utils.ToastUtils;
import com.alnedex.libsdk.model.TopicContentResult;
import com.alnedex.libsdk.request.callback.ResultCallback;

import java.util.List;

class TopicCallback extends ResultCallback<List<TopicContentResult.TopicContent>> {
  final TopicFragment fragment;
  final boolean loadMore;

  TopicCallback(TopicFragment fragment, boolean loadMore) {
    this.fragment = fragment;
    this.loadMore = loadMore;
  }

  @Override
  public void onSuccess(List<TopicContentResult.TopicContent> li) {
    if (li == null) {
      this.fragment.listView.finishLoad(false);
    } else {
      if (this.loadMore) {
        this.fragment.adapter.appendContents(li);
      } else {
        this.fragment.adapter.setContents(li);
      }
      this.fragment.page++;
      this.fragment.listView.finishLoad(true, li.size() < 10);
    }
  }

  @Override
  public void onFailure(String error) {
    ToastUtils.showLong(this.fragment.getActivity(), error);
    this.fragment.listView.finishLoad(false);
  }
}
