/*
 * Receives the cached topic list from ObjectLoadTask, shows it if it has any topics, then always
 * starts a fresh page 1 load. With an empty adapter the list shows its loading state; otherwise it
 * shows the refresh indicator over the cached rows.
 */
package com.alnedex.taopikesdk.main.fragment;

import com.alnedex.core.utils.LogUtils;
import com.alnedex.libsdk.model.TopicResult;
import com.alnedex.taopikesdk.helper.ResultCallback;

import java.util.List;

class CacheResultCallback implements ResultCallback {
    final BaseTopicFragment fragment;

    CacheResultCallback(BaseTopicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(Object o) {
        List<TopicResult.Topic> topics = null;
        try {
            topics = (List<TopicResult.Topic>) o;
        } catch (Exception e) {
            LogUtils.e(e);
        }
        if (topics != null && topics.size() > 0) {
            fragment.adapter.setTopics(topics);
            fragment.adapter.notifyDataSetChanged();
        }
        if (fragment.adapter.isEmpty()) {
            fragment.listView.showLoading();
        } else {
            fragment.listView.setRefresh();
        }
        fragment.loadPage(false);
    }
}
