/*
 * Same forwarding as ContainerClickListener, but attached to the PhotoView, which takes its own
 * clicks.
 */
package com.alnedex.xiaozhi.detail.adapter;

import android.view.View;

class PhotoClickListener implements View.OnClickListener {
    final PhotoPagerAdapter adapter;

    PhotoClickListener(PhotoPagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        if (adapter.callback != null) {
            adapter.callback.onRefresh();
        }
    }
}
