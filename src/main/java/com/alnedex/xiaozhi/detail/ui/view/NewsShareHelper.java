package com.alnedex.xiaozhi.detail.ui.view;

import android.app.Activity;

import com.alnedex.se.model.flownew.FlowNewsinfo;
import com.alnedex.xiaozhi.common.ShareHelper;

/**
 * Shares a news item through the share panel; the chosen cell is the channel of
 * ShareHelper.shareNews.
 */
class NewsShareHelper {

    static void share(final Activity activity, final FlowNewsinfo news, boolean cancelOnTouchOutside) {
        SharePanel panel = new SharePanel(activity, new ShareSelectListener() {
            @Override
            public void onShareSelected(int type) {
                // No share url is passed here; only the news item goes to ShareHelper.
                ShareHelper.shareNews(activity, type, news, null);
            }
        });
        NewsSharedDialog dialog = panel.show();
        // Set before show; the flag decides whether a tap outside closes the panel.
        dialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
        dialog.show();
    }
}
