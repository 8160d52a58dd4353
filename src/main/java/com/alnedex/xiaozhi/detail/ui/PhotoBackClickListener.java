/*
 * Click handler whose only action is to open the photo viewer's share dialog; it does not close
 * the viewer or navigate back.
 */
package com.alnedex.xiaozhi.detail.ui;

import android.view.View;

class PhotoBackClickListener implements View.OnClickListener {
    final PhotoViewActivity activity;

    PhotoBackClickListener(PhotoViewActivity photoViewActivity) {
        this.activity = photoViewActivity;
    }

    @Override
    public void onClick(View v) {
        this.activity.showShareDialog();
    }
}
