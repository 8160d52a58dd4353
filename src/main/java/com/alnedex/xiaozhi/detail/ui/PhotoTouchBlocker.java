/*
 * Touch listener that returns true for every event, so the view it is set on treats all touches as
 * consumed.
 */
package com.alnedex.xiaozhi.detail.ui;

import android.view.MotionEvent;
import android.view.View;

class PhotoTouchBlocker implements View.OnTouchListener {
    final PhotoViewActivity activity;

    PhotoTouchBlocker(PhotoViewActivity photoViewActivity) {
        this.activity = photoViewActivity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
