package com.alnedex.xiaozhi.subscribe.widget;

import android.view.ViewTreeObserver;

/**
 * Takes the header's resting height once layout has measured it, then collapses the header.
 */
class HeaderLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final PullListView listView;

    HeaderLayoutListener(PullListView listView) {
        this.listView = listView;
    }

    @Override
    public void onGlobalLayout() {
        if (listView.headerView == null) {
            return;
        }
        int height = listView.headerView.getDefaultHeadHeight();
        // Zero means not measured yet; the listener then stays for the next layout pass.
        if (height > 0) {
            listView.headerHeight = height;
            // Removed once the height is known, so later layouts do not set it again.
            listView.headerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
    }
}
