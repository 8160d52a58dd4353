/*
 * Receives a page of favorited news from the download layer, wraps each entry in a NewsItem
 * appended to activity.loadedItems, and signals CollectHandler with 100 on success or 102 on
 * failure. The handler then copies loadedItems into the shown list and advances page.
 */
package com.alnedex.xiaozhi.user.biz.ui;

import com.alnedex.se.callback.DownloadCallback;
import com.alnedex.se.model.flownew.FlowNewsinfo;
import com.alnedex.xiaozhi.user.biz.item.NewsItem;

import java.util.ArrayList;
import java.util.List;

class CollectListCallback extends DownloadCallback
{
    final UserCollectActivity activity;

    CollectListCallback(UserCollectActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object data)
    {
        // The payload is cast without a check; anything other than a list of FlowNewsinfo fails at
        // the cast or while iterating.
        onListLoaded((List<FlowNewsinfo>) data);
    }

    public void onListLoaded(List<FlowNewsinfo> newsinfos)
    {
        // On a null list no message is sent, so the handler hears of neither outcome.
        if (null != newsinfos)
        {
            // A page shorter than 10 entries is taken as the last one: noMoreData is set and
            // pull-to-load-more is turned off.
            if (newsinfos.size() < 10)
            {
                activity.noMoreData = true;
                activity.listView.setPullLoadEnable(false);
            }

            if (null == activity.loadedItems)
            {
                activity.loadedItems = new ArrayList<NewsItem>();
            }
            // 重新加载的情况，则清空之前的数据
            if (1 == activity.page)
            {
                activity.loadedItems.clear();
            }

            // Outside page 1, loadedItems keeps the earlier pages, since the handler replaces
            // items with its full contents.
            for (FlowNewsinfo newsinfo : newsinfos)
            {
                activity.loadedItems.add(new NewsItem(newsinfo));
            }

            // 加载成功
            activity.handler.sendEmptyMessage(100);
        }
    }

    @Override
    public void onFailure(String msg)
    {
        // 加载失败
        activity.handler.sendEmptyMessage(102);
    }
}
