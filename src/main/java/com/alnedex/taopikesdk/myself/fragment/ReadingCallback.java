/*
 * Receives one page of reading entries from PiflowInfoManager and applies it to ReadingFragment.
 * The loadMore flag chosen at construction decides between appending to the adapter's news and
 * replacing it. A non-null result advances the fragment's page, and a failure shows the error
 * message and ends loading as failed.
 */
package com.alnedex.taopikesdk.myself.fragment;

import com.alnedex.core.utils.ToastUtils;
import com.alnedex.se.callback.DownloadCallback;
import com.alnedex.se.model.flownew.FlowNewsinfo;

import java.util.List;

class ReadingCallback extends DownloadCallback {
  final ReadingFragment fragment;
  final boolean loadMore;

  ReadingCallback(ReadingFragment fragment, boolean loadMore) {
    this.fragment = fragment;
    this.loadMore = loadMore;
  }

  @Override
  public void onSuccess(Object result) {
    handleReadings((List<FlowNewsinfo>) result);
  }

  public void handleReadings(List<FlowNewsinfo> li) {
    if (li == null) {
      // A null list ends loading as successful and leaves both the adapter and the page unchanged.
      this.fragment.listView.finishLoad(true);
    } else {
      if (this.loadMore) {
        this.fragment.adapter.addNews(li);
      } else {
        this.fragment.adapter.setNews(li);
      }
      this.fragment.page++;
      // The page has already been advanced here. A full page of 10 items passes false as the
      // second argument, and 4 items pass true.
      this.fragment.listView.finishLoad(true, li.size() < 10);
    }
  }

  @Override
  public void onFailure(String error) {
    ToastUtils.showLong(this.fragment.getActivity(), error);
    this.fragment.listView.finishLoad(false);
  }
}
