package com.alnedex.xiaozhi.main.ui;

import android.view.View;

/**
 * Tap on one item of a strip: the item's view and its position.
 */
public interface ItemClickCallback {

    /**
     * position is the item's index in the adapter that filled the strip.
     */
    void onItemClick(View view, int position);
}
