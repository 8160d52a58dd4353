package com.alnedex.taopikesdk.widget.scrollablelayoutlib;

/**
 * Told how far a ScrollableLayout has scrolled its header away, out of maxY (the header height).
 */
public interface ScrollListener {
    /**
     * scrollY runs from 0 (header fully shown) to maxY (header gone).
     */
    void onScroll(int scrollY, int maxY);
}
