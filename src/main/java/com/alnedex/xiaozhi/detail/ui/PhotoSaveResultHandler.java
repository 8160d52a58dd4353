/*
 * Handler that reports the outcome of saving a photo, using the codes ImageSaveTask sends: 100
 * after ImageUtils.saveFile succeeds shows insert_gallery_success, and 101 after it fails shows
 * insert_gallery_failed. The toasts run on the Looper of the thread that built this handler, not
 * on the saving thread, and any other code is ignored.
 */
package com.alnedex.xiaozhi.detail.ui;

import android.os.Handler;
import android.os.Message;

import com.alnedex.core.utils.ToastUtils;
import com.alnedex.xiaozhi.R;

class PhotoSaveResultHandler extends Handler {
    final PhotoViewActivity activity;

    PhotoSaveResultHandler(PhotoViewActivity photoViewActivity) {
        this.activity = photoViewActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 100:
                ToastUtils.showShort(this.activity.getApplicationContext(), this.activity.getResources().getString(R.string.insert_gallery_success));
                return;
            case 101:
                ToastUtils.showShort(this.activity.getApplicationContext(), this.activity.getResources().getString(R.string.insert_gallery_failed));
                return;
            default:
                return;
        }
    }
}
