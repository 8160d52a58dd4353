package com.alnedex.xiaozhi.detail.ui;

import android.os.Looper;
import android.widget.ImageView;

import com.alnedex.core.utils.ImageUtils;

/**
 * Saves the shown image as the news id followed by the page index and ".png", then reports 100 or
 * 101.
 */
class ImageSaveTask implements Runnable {
    final PhotoViewActivity activity;
    final ImageView mImageView;

    ImageSaveTask(PhotoViewActivity photoViewActivity, ImageView imageView) {
        this.activity = photoViewActivity;
        this.mImageView = imageView;
    }

    public void run() {
        // A Looper is prepared for this thread. It is asked to quit before loop(), so loop()
        // returns at once and the thread then ends.
        Looper.prepare();
        if (ImageUtils.saveFile(this.activity.getApplicationContext(), this.mImageView, new StringBuilder(String.valueOf(this.activity.newsInfo.id)).append(this.activity.currentIndex).append(".png").toString())) {
            this.activity.handler.sendEmptyMessage(100);
        } else {
            this.activity.handler.sendEmptyMessage(101);
        }
        Looper.myLooper().quit();
        Looper.loop();
    }
}
