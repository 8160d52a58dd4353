/*
 * Finishes a favorites deletion request. Both outcomes close the progress dialog; success posts
 * 101 so CollectHandler leaves edit mode and redisplays cachedItems, and failure shows a short
 * no-connection toast while edit mode stays on.
 */
package com.alnedex.xiaozhi.user.biz.ui;

import android.widget.Toast;

import com.alnedex.core.utils.ToastUtils;
import com.alnedex.se.callback.DownloadCallback;
import com.alnedex.core.config.Result;
import com.alnedex.xiaozhi.R;
import com.alnedex.xiaozhi.setting.ui.DialogHelper;

class DeleteFavoriteCallback extends DownloadCallback
{
    final DeleteFavoriteListener listener;

    DeleteFavoriteCallback(DeleteFavoriteListener listener)
    {
        this.listener = listener;
    }

    @Override
    public void onSuccess(Object data)
    {
        onDeleted((Result) data);
    }

    public void onDeleted(Result result)
    {
        // The Result payload is not inspected; every success reply posts 101.
        DialogHelper.dismissDialog(listener.activity.progressDialog);
        // 删除完成
        listener.activity.handler.sendEmptyMessage(101);
    }

    @Override
    public void onFailure(String exp)
    {
        DialogHelper.dismissDialog(listener.activity.progressDialog);
        ToastUtils.show(listener.activity, R.string.error_none_connect, Toast.LENGTH_SHORT);
    }
}
