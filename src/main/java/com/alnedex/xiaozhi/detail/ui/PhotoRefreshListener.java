/*
 * Adapter refresh callback that does not reload anything; whenever the adapter raises onRefresh,
 * it calls finishWithAnimation() on the photo viewer.
 */
package com.alnedex.xiaozhi.detail.ui;

import com.alnedex.xiaozhi.detail.adapter.PhotoRefreshCallback;

class PhotoRefreshListener implements PhotoRefreshCallback {
    final PhotoViewActivity activity;

    PhotoRefreshListener(PhotoViewActivity photoViewActivity) {
        this.activity = photoViewActivity;
    }

    @Override
    public void onRefresh() {
        this.activity.finishWithAnimation();
    }
}
