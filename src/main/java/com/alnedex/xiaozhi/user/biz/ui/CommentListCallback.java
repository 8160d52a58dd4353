/*
 * Wraps each downloaded MyComment in a CommentItem appended to activity.loadedItems and posts 100
 * to CommentHandler, or 101 when the download fails.
 */
package com.alnedex.xiaozhi.user.biz.ui;

import com.alnedex.se.callback.DownloadCallback;
import com.alnedex.se.model.setting.MyComment;
import com.alnedex.xiaozhi.user.biz.item.CommentItem;

import java.util.ArrayList;
import java.util.List;

class CommentListCallback extends DownloadCallback
{
    final UserCommentActivity activity;

    CommentListCallback(UserCommentActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object data)
    {
        onListLoaded((List<MyComment>) data);
    }

    public void onListLoaded(List<MyComment> comments)
    {
        // Fewer than 10 comments, or none at all, turns off pull-to-load-more; unlike the
        // favorites callback, no noMoreData flag is set.
        if (null == comments || comments.size() < 10)
        {
            activity.listView.setPullLoadEnable(false);
        }

        if (null == activity.loadedItems)
        {
            // loadedItems is never cleared here, so each page appends to the ones before it.
            activity.loadedItems = new ArrayList<CommentItem>();
        }

        // A null list still posts 100, so the handler redisplays what was already loaded.
        if (null != comments)
        {
            for (MyComment comment : comments)
            {
                activity.loadedItems.add(new CommentItem(comment));
            }
        }
        // 加载成功
        activity.handler.sendEmptyMessage(100);
    }

    @Override
    public void onFailure(String msg)
    {
        // 加载失败
        activity.handler.sendEmptyMessage(101);
    }
}
