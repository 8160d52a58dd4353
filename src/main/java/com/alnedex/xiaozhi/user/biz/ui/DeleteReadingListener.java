package com.alnedex.xiaozhi.user.biz.ui;

import android.view.View;
import android.widget.Toast;

import com.alnedex.core.utils.ToastUtils;
import com.alnedex.se.model.setting.CollectionsInfo;
import com.alnedex.xiaozhi.R;

import java.util.ArrayList;

/**
 * Deletes the selected reading records; an empty selection is handled as a finished delete.
 */
class DeleteReadingListener extends DeleteFavoriteListener
{
    DeleteReadingListener(UserReadingActivity activity)
    {
        super(activity);
    }

    @Override
    public void onClick(View v)
    {
        ArrayList<CollectionsInfo> idList = activity.getSelectedItems();
        // An empty selection sends message 101 as if a delete had finished, and no request is
        // made.
        if (idList.size() < 1)
        {
            activity.handler.sendEmptyMessage(101);
            return;
        }
        // More than 50 items are refused with a toast. Exactly 50 are still sent.
        if (idList.size() > 50)
        {
            ToastUtils.show(activity, R.string.delete_too_many, Toast.LENGTH_SHORT);
            return;
        }
        activity.progressDialog.show();
        // The callback is the favorites one, so both lists finish a delete the same way.
        activity.favoriteService.deleteMyReading(idList, new DeleteFavoriteCallback(this));
    }
}
