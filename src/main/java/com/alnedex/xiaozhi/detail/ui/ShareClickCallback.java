/*
 * Share choice callback that forwards the selected position, newsInfo and the loaded detail's surl
 * to ShareHelper. Exceptions are printed and swallowed, including the one thrown when newsDetail
 * has not been set.
 */
package com.alnedex.xiaozhi.detail.ui;

import com.alnedex.xiaozhi.common.ShareHelper;
import com.alnedex.xiaozhi.detail.ui.view.ShareSelectListener;

class ShareClickCallback implements ShareSelectListener {
    final PhotoViewActivity activity;

    ShareClickCallback(PhotoViewActivity photoViewActivity) {
        this.activity = photoViewActivity;
    }

    @Override
    public void onShareSelected(int position) {
        try {
            ShareHelper.shareNews(this.activity.activity, position, this.activity.newsInfo, this.activity.newsDetail.surl);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
