/*
 * Click handler on a whole photo page that forwards the tap to the PhotoPagerAdapter's
 * PhotoRefreshCallback when one was given.
 */
package com.alnedex.xiaozhi.detail.adapter;

import android.view.View;

class ContainerClickListener implements View.OnClickListener {
    final PhotoPagerAdapter adapter;

    ContainerClickListener(PhotoPagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        if (adapter.callback != null) {
            adapter.callback.onRefresh();
        }
    }
}
