/*
 * Handles the delete button in the favorites edit bar by gathering the selected entries and
 * sending them to the favorites service, with DeleteFavoriteCallback reporting back.
 */
package com.alnedex.xiaozhi.user.biz.ui;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import com.alnedex.core.utils.ToastUtils;
import com.alnedex.se.model.setting.CollectionsInfo;
import com.alnedex.xiaozhi.R;

import java.util.ArrayList;

class DeleteFavoriteListener implements OnClickListener
{
    final UserCollectActivity activity;

    DeleteFavoriteListener(UserCollectActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        final ArrayList<CollectionsInfo> idList = activity.getSelectedItems();
        // 1、若删除的数目为0，则直接按删除完成处理
        if (null == idList || idList.size() < 1)
        {
            activity.handler.sendEmptyMessage(101);
            return;
        }
        // 2、若删除的数目大于50条，则给出Toast提示
        if (idList.size() > 50)
        {
            // No request is made and edit mode stays on; for example, 51 selected entries only
            // produce the toast.
            ToastUtils.show(activity, R.string.delete_too_many, Toast.LENGTH_SHORT);
            return;
        }

        // 3、走正常的删除功能
        activity.progressDialog.show();
        // The dialog shown above is closed by the callback on either outcome.
        activity.favoriteService.deleteFav(idList, new DeleteFavoriteCallback(this));
    }
}
