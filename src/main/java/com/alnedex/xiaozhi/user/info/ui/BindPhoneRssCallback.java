/*
 * Handles the subscription sync started after a phone bind. When the sync returns any
 * subscriptions and the screen is not finishing, it posts message 5 to the bind screen's handler
 * two seconds later.
 */
package com.alnedex.xiaozhi.user.info.ui;

import com.alnedex.se.callback.DownloadCallback;
import com.alnedex.se.model.rss.RssInfo;

import java.util.List;

class BindPhoneRssCallback extends DownloadCallback {
    final BindPhoneBindCallback bindCallback;

    BindPhoneRssCallback(BindPhoneBindCallback bindCallback) {
        this.bindCallback = bindCallback;
    }

    @Override
    public void onSuccess(Object obj) {
        List<RssInfo> rsses = (List<RssInfo>) obj;
        handleRssSynced(rsses);
    }

    public void handleRssSynced(List<RssInfo> rssInfos) {
        if (bindCallback.bindPhoneActivity.isFinishing()) {
            bindCallback.bindPhoneActivity.log.e("This activity is Distory !!!");
            return;
        }

        // A null or empty list posts nothing, so no refresh notification follows.
        if (null != rssInfos && rssInfos.size() > 0) {
            bindCallback.bindPhoneActivity.log.i("handler.sendEmptyMessage(STATE_RSS_UPDATE_SUCCESS)");
            // BindPhoneCountdownHandler turns message 5 into the notification_rss_view
            // notification.
            bindCallback.bindPhoneActivity.handler.sendEmptyMessageDelayed(5, 2000);
        }
    }

    @Override
    public void onFailure(String strMsg) {
    }
}
