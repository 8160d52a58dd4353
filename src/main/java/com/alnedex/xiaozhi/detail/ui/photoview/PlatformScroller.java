/*
 * Adapts android.widget.Scroller to the ScrollerBase methods, forwarding each call and result
 * unchanged.
 */
package com.alnedex.xiaozhi.detail.ui.photoview;

import android.content.Context;
import android.widget.Scroller;

class PlatformScroller extends ScrollerBase{
    private Scroller scroller;
    public PlatformScroller(Context context) {
        scroller = new Scroller(context);
    }

    @Override
    public boolean computeScrollOffset() {
        return scroller.computeScrollOffset();
    }

    @Override
    public void fling(int startX, int startY, int velocityX, int velocityY, int minX, int maxX, int minY, int maxY, int overX, int overY) {
        // Scroller.fling takes no overscroll values, so overX and overY are dropped and the fling
        // stops at the min and max bounds.
        scroller.fling(startX,startY,velocityX,velocityY,minX,maxX,minY,maxY);
    }

    @Override
    public void forceFinished(boolean finished) {
        scroller.forceFinished(finished);
    }

    @Override
    public int getCurrX() {
        return scroller.getCurrX();
    }

    @Override
    public int getCurrY() {
        return scroller.getCurrY();
    }

}
