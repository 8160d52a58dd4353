/*
 * Download callback for the photo viewer that, on success or on failure, only logs an error when
 * the viewer's activity is null or finishing; otherwise both outcomes leave the screen unchanged.
 */
package com.alnedex.xiaozhi.detail.ui;

import com.alnedex.se.callback.DownloadCallback;
import com.alnedex.core.config.Result;

class ImageSaveCallback extends DownloadCallback {
    final PhotoViewActivity activity;

    public void onResult(Result mResult) {
        if (this.activity.activity == null || this.activity.activity.isFinishing()) {
            this.activity.log.e("This activity is Distory !!!");
        }
    }

    @Override
    public void onFailure(String msg) {
        if (this.activity.activity == null || this.activity.activity.isFinishing()) {
            this.activity.log.e("This activity is Distory !!!");
        }
    }

    ImageSaveCallback(PhotoViewActivity photoViewActivity) {
        this.activity = photoViewActivity;
    }

    /**
     * The payload must be a Result, because it is cast before it is passed to onResult.
     */
    public void onSuccess(Object data) {
        onResult((Result) data);
    }
}
