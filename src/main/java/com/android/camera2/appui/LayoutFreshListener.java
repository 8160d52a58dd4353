package com.android.camera2.appui;

/**
 * Told when a CameraHorizontalScrollView is about to rebuild its pictures.
 */
public interface LayoutFreshListener {

    /**
     * Runs before the rebuild, while the current pictures are still in place.
     */
    void onLayoutFresh();
}
