/*
 * Reacts to a tap on a favorites row: in edit mode it flips the row's selection and reports the
 * news id to the selection listener, otherwise it opens the news detail screen.
 */
package com.alnedex.xiaozhi.user.biz.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.alnedex.se.model.flownew.FlowNewsinfo;
import com.alnedex.xiaozhi.common.StartOtherActivity;
import com.alnedex.xiaozhi.user.biz.item.NewsItem;

class CollectItemClickListener implements OnItemClickListener
{
    final UserCollectActivity activity;

    CollectItemClickListener(UserCollectActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id)
    {
        if (null == activity.items || activity.items.size() < 0)
        {
            return;
        }

        // The first two list positions do not map to items, so position 2 becomes items[0]; any
        // position outside the items range is ignored.
        int newPos = position - 2;
        if (newPos < 0 || newPos >= activity.items.size())
        {
            return;
        }

        NewsItem item = (NewsItem) activity.items.get(newPos);
        if (null == item || null == item.getNewsinfo())
        {
            return;
        }

        FlowNewsinfo newsinfo = item.getNewsinfo();
        // 编辑模式
        if (activity.isEditMode())
        {
            // The flag is flipped before it is read, so the new state decides whether the id is
            // added to selectedIds or removed from it.
            item.setSelected(!item.isSelected());

            if (item.isSelected())
            {
                activity.selectionListener.addFavorite(newsinfo.id);
            }
            else
            {
                activity.selectionListener.removeFavorite(newsinfo.id);
            }
            // Redraws the rows so the changed check state appears.
            activity.adapter.notifyDataSetChanged();
        }
        else
        {
            StartOtherActivity.startNewsDetail(activity, newsinfo);
        }
    }
}
