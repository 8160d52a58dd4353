package com.alnedex.taopikesdk.widget.scrollablelayoutlib;

import android.view.View;

/**
 * A page under a ScrollableLayout's header, giving the view that scrolls its content.
 */
public interface ScrollableChild {
    /**
     * May return null; the page is then treated as being at its top.
     */
    View getScrollableView();
}
