/*
 * Handles load-more on the messages list: with a network it requests more messages, otherwise it
 * marks the load failed and shows a long no-connection toast. Pull-down refresh does nothing.
 */
package com.alnedex.xiaozhi.user.biz.ui;

import android.widget.Toast;

import com.alnedex.core.utils.NetWorkUtil;
import com.alnedex.core.utils.ToastUtils;
import com.alnedex.core.widget.xlistview.XListView.IXListViewListener;
import com.alnedex.xiaozhi.R;

class MessageLoadMoreListener implements IXListViewListener
{
    final UserMessageActivity activity;

    MessageLoadMoreListener(UserMessageActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onRefresh()
    {
    }

    @Override
    public void onLoadMore()
    {
        // 无网络的情况，则按加载失败处理并提示
        if (NetWorkUtil.isNetworkAvailable(activity))
        {
            activity.loadMessages();
        }
        else
        {
            // Marking failure ends the list's loading state without any request being made.
            activity.setLoadState(false);
            ToastUtils.show(activity, R.string.error_none_connect,
                    Toast.LENGTH_LONG);
        }
    }
}
