/*
 * Receives one page of fans for FansActivity and writes it into that activity's adapter, page
 * counter and list state.
 */
package com.alnedex.taopikesdk.myself;

import com.alnedex.core.utils.ToastUtils;
import com.alnedex.libsdk.model.FansResult;
import com.alnedex.libsdk.request.callback.ResultCallback;

import java.util.List;

class FansDataCallback extends ResultCallback<List<FansResult.Fans>> {

    final FansActivity activity;
    final boolean isRefresh;

    FansDataCallback(FansActivity activity, boolean isRefresh) {
        this.activity = activity;
        this.isRefresh = isRefresh;
    }

    @Override
    public void onSuccess(List<FansResult.Fans> data) {
        // A null list is treated like a failed load, so rows and page stay as they were.
        if (data == null) {
            activity.listView.finishLoad(false);
        } else {
            // The flag is loadMore from FansActivity.loadData: true appends the page below the
            // current rows, false replaces them.
            if (isRefresh) {
                activity.adapter.addFans(data);
            } else {
                activity.adapter.setFans(data);
            }
            // Raised only on success, so a failed load-more asks for the same page again.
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
