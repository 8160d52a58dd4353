/*
 * Receives one page of followed users for FollowActivity and applies it to that activity's
 * adapter, page counter and list.
 */
package com.alnedex.taopikesdk.myself;

import com.alnedex.core.utils.ToastUtils;
import com.alnedex.libsdk.model.FollowingResult;
import com.alnedex.libsdk.request.callback.ResultCallback;

import java.util.List;

class FollowDataCallback extends ResultCallback<List<FollowingResult.Following>> {

    final FollowActivity activity;
    final boolean isRefresh;

    FollowDataCallback(FollowActivity activity, boolean isRefresh) {
        this.activity = activity;
        this.isRefresh = isRefresh;
    }

    @Override
    public void onSuccess(List<FollowingResult.Following> data) {
        // A null result ends the load as failed without touching rows or page.
        if (data == null) {
            activity.listView.finishLoad(false);
        } else {
            // The flag carries loadMore: true appends this page to the current rows, false
            // replaces them all.
            if (isRefresh) {
                activity.adapter.addFollowings(data);
            } else {
                activity.adapter.setFollowings(data);
            }
            // Only raised here, so a failed load-more retries the same page number.
            activity.page++;
            // fewer than 10 items means there is nothing more to load
            activity.listView.finishLoad(true, data.size() < 10);
        }
    }

    @Override
    public void onFailure(String msg) {
        ToastUtils.showLong(activity, msg);
        activity.listView.finishLoad(false);
    }
}
