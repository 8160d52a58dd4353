/*
 * Applies the favorites screen's background results on the handler's thread, chosen by message
 * code: 100 load success, 102 load failure, 103 long press and 101 deletion finished. The success
 * and deletion branches copy a staging list (loadedItems or cachedItems) into the displayed items,
 * hand it to the FlowNewsAdapter and show the edit button only when rows exist. Note that 101
 * means deletion done here, while the comment screen's handler uses 101 for load failure.
 */
package com.alnedex.xiaozhi.user.biz.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.alnedex.xiaozhi.user.biz.adapter.FlowNewsAdapter;

class CollectHandler extends Handler
{
    final UserCollectActivity activity;

    CollectHandler(UserCollectActivity activity)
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
                activity.items.clear();
                activity.items.addAll(activity.loadedItems);

                ((FlowNewsAdapter) activity.adapter).setItems(activity.items);

                activity.editButton.setVisibility((activity.items.size() > 0) ? View.VISIBLE
                        : View.GONE);
                // page advances only after a successful load, so the next loadFavorites call asks
                // for the following page.
                activity.page++;

                activity.setLoadState(true);
                break;
            }
            // 加载失败
            case 102:
            {
                activity.setLoadState(false);
                break;
            }
            // 长按
            case 103:
            {
                activity.toggleEditMode();
                break;
            }
            // 删除完成
            case 101:
            {
                activity.toggleEditMode();

                activity.items.clear();
                activity.items.addAll(activity.cachedItems);
                ((FlowNewsAdapter) activity.adapter).setItems(activity.items);
                // cachedItems is emptied once copied so its rows are not reused by a later 101.
                activity.cachedItems.clear();
                // 当ListView中没有数据且还有数据未加载时，应重新加载，同时屏蔽列表
                if (activity.items.size() == 0 && !activity.noMoreData)
                {
                    // Resetting page to 1 makes CollectListCallback clear loadedItems before
                    // refilling; for example, deleting every shown row while more remain on the
                    // server reloads from the first page.
                    activity.page = 1;
                    activity.listView.setVisibility(View.GONE);
                    activity.errorView.setVisibility(View.GONE);
                    activity.loadingView.setVisibility(View.VISIBLE);
                    activity.loadingAnim.start();
                    // 重新加载
                    activity.loadFavorites();
                }
                activity.editButton.setVisibility((activity.items.size() > 0) ? View.VISIBLE
                        : View.GONE);
                break;
            }
            default:
                break;
        }
        super.handleMessage(msg);
    }
}
