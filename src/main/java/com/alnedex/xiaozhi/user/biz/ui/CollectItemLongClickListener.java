/*
 * Turns a long press on any favorites row into message 103, which CollectHandler handles by
 * toggling edit mode.
 */
package com.alnedex.xiaozhi.user.biz.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemLongClickListener;

class CollectItemLongClickListener implements OnItemLongClickListener
{
    final UserCollectActivity activity;

    CollectItemLongClickListener(UserCollectActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view,
                                   int position, long id)
    {
        // 长按切换编辑模式
        activity.handler.sendEmptyMessage(103);
        // Returning true consumes the press, so no ordinary item click follows it.
        return true;
    }
}
