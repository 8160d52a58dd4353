package com.android.camera2.appui;

import android.view.View;

/**
 * A tap on the picture works as a tap on its select button.
 */
class ThumbnailClickListener implements View.OnClickListener {

    final CameraSelectPicItemView itemView;

    ThumbnailClickListener(CameraSelectPicItemView itemView) {
        this.itemView = itemView;
    }

    @Override
    public void onClick(View v) {
        // performClick runs the select button's own listener, so both taps take one path.
        CameraSelectPicItemView.getSelectButton(itemView).performClick();
    }
}
