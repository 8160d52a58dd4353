/*
 * Click handler that saves the current photo only if no file with its name exists yet; otherwise
 * it shows the already_download_success toast.
 */
package com.alnedex.xiaozhi.detail.ui;

import android.view.View;

import com.alnedex.core.utils.ImageUtils;
import com.alnedex.core.utils.ToastUtils;
import com.alnedex.xiaozhi.R;

class PhotoDownloadClickListener implements View.OnClickListener {
    final PhotoViewActivity activity;

    PhotoDownloadClickListener(PhotoViewActivity photoViewActivity) {
        this.activity = photoViewActivity;
    }

    @Override
    public void onClick(View v) {
        // The name is the news id followed by currentIndex, built the same way as in
        // ImageSaveTask: id 42 at index 3 gives 423.png.
        if (!ImageUtils.checkFileIsExits(String.valueOf(this.activity.newsInfo.id) + this.activity.currentIndex + ".png")) {
            this.activity.saveImage();
        } else {
            ToastUtils.showShort(this.activity.getApplicationContext(), this.activity.getResources().getString(R.string.already_download_success));
        }
    }
}
