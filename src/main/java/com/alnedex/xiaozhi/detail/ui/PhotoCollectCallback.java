/*
 * Download callback for the photo viewer whose failure handler is empty. A success casts the
 * payload to Result and only logs an error if the viewer's activity is null or finishing.
 */
package com.alnedex.xiaozhi.detail.ui;

import com.alnedex.se.callback.DownloadCallback;
import com.alnedex.core.config.Result;

class PhotoCollectCallback extends DownloadCallback {
    final PhotoViewActivity activity;

    public void onResult(Result mResult) {
        if (this.activity.activity == null || this.activity.activity.isFinishing()) {
            this.activity.log.e("This activity is Distory !!!");
        }
    }

    PhotoCollectCallback(PhotoViewActivity photoViewActivity) {
        this.activity = photoViewActivity;
    }

    @Override
    public void onFailure(String msg) {
    }

    public void onSuccess(Object data) {
        onResult((Result) data);
    }
}
