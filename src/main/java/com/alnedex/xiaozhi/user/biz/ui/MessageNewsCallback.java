/*
 * Appends each downloaded batch of news blocks to activity.messages, shows them in the list and
 * marks the load as succeeded or failed.
 */
package com.alnedex.xiaozhi.user.biz.ui;

import com.alnedex.se.callback.DownloadCallback;
import com.alnedex.se.model.flownew.FlowNews;
import com.alnedex.xiaozhi.user.biz.adapter.NewsListAdapter;

class MessageNewsCallback extends DownloadCallback
{
    final UserMessageActivity activity;

    MessageNewsCallback(UserMessageActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object data)
    {
        onNewsLoaded((FlowNews) data);
    }

    public void onNewsLoaded(FlowNews news)
    {
        // Once the activity is finishing, the batch is dropped and setLoadState is not called.
        if (activity.isFinishing())
        {
            activity.log.e("This activity is Distory !!!");
            return;
        }

        activity.messages.addAll(news.newsBlocks);
        // 第一次加载时填充listVivew
        if (null == activity.newsAdapter)
        {
            // The adapter is built once with the first response's time; later batches reuse it, so
            // their time values are not passed on.
            activity.newsAdapter = new NewsListAdapter(activity,
                    activity.messages, news.time);
            activity.listView.setAdapter(activity.newsAdapter);
        }
        else
        {
            // The whole messages list is handed back before notifying, so the adapter sees every
            // appended block.
            activity.newsAdapter.setItems(activity.messages);
            activity.newsAdapter.notifyDataSetChanged();
        }
        activity.setLoadState(true);
    }

    @Override
    public void onFailure(String msg)
    {
        activity.setLoadState(false);
    }
}
