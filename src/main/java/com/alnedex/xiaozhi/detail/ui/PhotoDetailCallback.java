/*
 * Download callback that installs a loaded FlowNewsDetail into the photo viewer. It stores the
 * detail, refreshes the pager, updates the info for startIndex and sets the favorite icon. Once
 * the viewer's activity is null or finishing it only logs an error, and it ignores a null detail.
 */
package com.alnedex.xiaozhi.detail.ui;

import com.alnedex.se.callback.DownloadCallback;
import com.alnedex.se.model.flownew.FlowNewsDetail;
import com.alnedex.xiaozhi.R;

class PhotoDetailCallback extends DownloadCallback {
    final PhotoViewActivity activity;

    PhotoDetailCallback(PhotoViewActivity photoViewActivity) {
        this.activity = photoViewActivity;
    }

    public void onDetailLoaded(FlowNewsDetail detail) {
        if (this.activity.activity == null || this.activity.activity.isFinishing()) {
            this.activity.log.e("This activity is Distory !!!");
        } else if (detail != null) {
            this.activity.newsDetail = detail;
            this.activity.pagerAdapter.notifyDataSetChanged();
            this.activity.updateImageInfo(this.activity.startIndex);
            // With collectFlg 1 the icon follows the current favorited flag. Any other value, for
            // example 0 while favorited is false, shows hqian_shoucang_h and forces favorited to
            // true.
            if (detail.collectFlg == 1) {
                if (this.activity.favorited) {
                    this.activity.shareButton.setImageResource(R.drawable.hqian_shoucang_h);
                } else {
                    this.activity.shareButton.setImageResource(R.drawable.hqian_shoucang_n);
                }
            } else {
                this.activity.shareButton.setImageResource(R.drawable.hqian_shoucang_h);
                this.activity.favorited = true;
            }
        }
    }

    @Override
    public void onFailure(String msg) {
        if (this.activity.activity == null || this.activity.activity.isFinishing()) {
            this.activity.log.e("This activity is Distory !!!");
        }
    }

    public void onSuccess(Object data) {
        onDetailLoaded((FlowNewsDetail) data);
    }
}
