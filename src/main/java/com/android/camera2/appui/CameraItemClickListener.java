package com.android.camera2.appui;

import android.view.View;

/**
 * Told which picture of a CameraHorizontalScrollView was tapped.
 */
public interface CameraItemClickListener {

    /**
     * item is the tapped picture's view; position says which picture it is.
     */
    void onItemClick(View item, int position);
}
