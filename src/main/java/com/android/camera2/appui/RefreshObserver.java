package com.android.camera2.appui;

import android.database.DataSetObserver;

/**
 * Rebuilds a CameraHorizontalScrollView when its adapter's data changes; afterRefresh, if any,
 * runs after each rebuild.
 */
class RefreshObserver extends DataSetObserver {

    final CameraHorizontalScrollView view;
    final Runnable afterRefresh;

    RefreshObserver(CameraHorizontalScrollView view, Runnable afterRefresh) {
        this.view = view;
        this.afterRefresh = afterRefresh;
    }

    @Override
    public void onChanged() {
        // Rebuilds first, so afterRefresh sees the new pictures; a null afterRefresh is allowed.
        CameraHorizontalScrollView.notifyAdapterChanged(view);
        if (afterRefresh != null) {
            afterRefresh.run();
        }
    }
}
