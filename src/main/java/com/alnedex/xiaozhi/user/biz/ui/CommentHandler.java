/*
 * Applies comment-list load results on the handler's thread: 100 copies loadedItems into items,
 * refreshes the adapter, advances page and marks success, while 101 marks failure. Both branches
 * stop early once the activity is finishing, so no views are touched during teardown.
 */
package com.alnedex.xiaozhi.user.biz.ui;

import android.os.Handler;
import android.os.Message;

class CommentHandler extends Handler
{
    final UserCommentActivity activity;

    CommentHandler(UserCommentActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg)
    {
        switch (msg.what)
        {
            // 加载成功
            case 100:
            {
                if (activity.isFinishing())
                {
                    // 页面执行回收操作
                    activity.log8.e("UserCommentActivity is finish !!!");
                    // Returning here also skips super.handleMessage.
                    return;
                }

                activity.items.clear();
                activity.items.addAll(activity.loadedItems);

                // The adapter lists items itself, so appending them again would repeat every row.
                activity.adapter.notifyDataSetChanged();

                // page moves on only after success, so after a failure the same page number stays
                // current.
                activity.page++;
                activity.setLoadState(true);
                break;
            }
            // 加载失败
            case 101:
            {
                if (activity.isFinishing())
                {
                    // 页面执行回收操作
                    activity.log8.e("UserCommentActivity is finish !!!");
                    return;
                }
                activity.setLoadState(false);
                break;
            }
            default:
                break;
        }
        super.handleMessage(msg);
    }
}
