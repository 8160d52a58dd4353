package com.alnedex.taopikesdk.widget;

import android.view.ViewTreeObserver;

import com.alnedex.taopikesdk.ResourceIds2;

/**
 * Takes the full bar height from the agree picture once it has been laid out, sizes the bars of a
 * topic already voted on, and then stops listening.
 */
class StandLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final TakeStandLayout layout;

    StandLayoutListener(TakeStandLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onGlobalLayout() {
        int height = layout.findViewById(ResourceIds2.agree_img).getHeight();
        // The height stays 0 until a layout pass sizes agree_img. The listener keeps waiting until
        // then and is removed only after a real height, so later layouts do not resize the bars.
        if (height > 0) {
            layout.barMaxHeight = height;
            layout.updateStandState();
            layout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        }
    }
}
