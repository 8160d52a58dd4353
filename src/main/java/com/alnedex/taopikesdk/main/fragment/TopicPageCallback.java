/*
 * Applies one page of topics from TopicApi to the fragment: a refresh replaces the adapter's rows
 * and load-more appends them, then the list redraws. A null result or a failure ends loading as
 * failed, and a failure also shows its message.
 */
package com.alnedex.taopikesdk.main.fragment;

import com.alnedex.core.utils.LogUtils;
import com.alnedex.core.utils.ToastUtils;
import com.alnedex.libsdk.model.TopicResult;
import com.alnedex.libsdk.request.callback.ResultCallback;

import java.util.List;

class TopicPageCallback extends ResultCallback<List<TopicResult.Topic>> {
    final BaseTopicFragment fragment;
    final boolean loadMore;

    TopicPageCallback(BaseTopicFragment fragment, boolean loadMore) {
        this.fragment = fragment;
        this.loadMore = loadMore;
    }

    @Override
    public void onSuccess(List<TopicResult.Topic> topics) {
        if (topics == null) {
            fragment.listView.finishLoad(false);
        } else {
            LogUtils.d("topic size" + topics.size());
            if (loadMore) {
                fragment.adapter.appendTopics(topics);
            } else {
                fragment.adapter.setTopics(topics);
            }
            fragment.adapter.notifyDataSetChanged();
            // page advances only on success, so a failed load-more asks for the same page again.
            fragment.page++;
            // A page of fewer than 10 topics passes true as the second argument: 7 topics gives
            // true, 10 gives false.
            fragment.listView.finishLoad(true, topics.size() < 10);
        }
    }

    @Override
    public void onFailure(String msg) {
        ToastUtils.showLong(fragment.getActivity(), msg);
        fragment.listView.finishLoad(false);
    }
}
