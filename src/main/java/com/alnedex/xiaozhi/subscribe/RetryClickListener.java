package com.alnedex.xiaozhi.subscribe;

import android.view.View;

import com.alnedex.core.utils.NetWorkUtil;
import com.alnedex.core.utils.ToastUtils;
import com.alnedex.xiaozhi.R;

/**
 * Tapping the empty view asks for the source's news again once there is a network.
 */
class RetryClickListener implements View.OnClickListener {
    private final RssHomeActivity activity;

    RetryClickListener(RssHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Without a network nothing is asked for and the empty view stays.
        if (!NetWorkUtil.isNetworkAvailable(activity)) {
            ToastUtils.showShort(activity, R.string.net_disabled);
            return;
        }
        // The empty view gives way to the loading animation before the request; the callback
        // resets loading when it answers.
        RssHomeActivity.getEmptyView(activity).setVisibility(View.GONE);
        RssHomeActivity.getLoadingView(activity).setVisibility(View.VISIBLE);
        activity.loadingAnimation.start();
        RssHomeActivity.reloadRssInfoList(activity);
    }
}
