/*
 * Click handler bound to the photo viewer whose onClick body is empty, so any click it receives
 * changes nothing.
 */
package com.alnedex.xiaozhi.detail.ui;

import android.view.View;

class EmptyClickListener implements View.OnClickListener {
    final PhotoViewActivity activity;

    EmptyClickListener(PhotoViewActivity photoViewActivity) {
        this.activity = photoViewActivity;
    }

    @Override
    public void onClick(View v) {
    }
}
