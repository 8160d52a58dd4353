package com.alnedex.taopikesdk.widget.scrollablelayoutlib;

import android.view.View;

/**
 * Knows the page now shown under the header, and whether its content is scrolled to the top.
 */
public class ScrollableHelper {
    private ScrollableChild current;

    /**
     * Call this whenever the page changes, or isTop keeps testing the old page.
     */
    public void setCurrentScrollable(ScrollableChild child) {
        current = child;
    }

    /** True also when no page or no scrolling view is known yet. */
    public boolean isTop() {
        View view = current == null ? null : current.getScrollableView();
        // canScrollVertically(-1) is false once the content cannot move further up, so it is at
        // its top.
        return view == null || !view.canScrollVertically(-1);
    }
}
