/*
 * Adapts android.widget.OverScroller to the ScrollerBase methods, passing each call and its result
 * straight through. A caller starts a motion with fling, polls computeScrollOffset and reads
 * getCurrX/getCurrY until it returns false; forceFinished stops it.
 */
package com.alnedex.xiaozhi.detail.ui.photoview;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.widget.OverScroller;

@TargetApi(Build.VERSION_CODES.GINGERBREAD)
class OverScrollerScroller extends  ScrollerBase {

    private OverScroller scroller;

    public OverScrollerScroller(Context context) {
        scroller = new OverScroller(context);
    }

    @Override
    public boolean computeScrollOffset() {
        return scroller.computeScrollOffset();
    }

    @Override
    public void fling(int startX, int startY, int velocityX, int velocityY,int minX, int maxX, int minY, int maxY, int overX, int overY) {
        // overX and overY reach OverScroller as the distance the fling may overshoot past its
        // bounds.
        scroller.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY,overX, overY);
    }

    @Override
    public void forceFinished(boolean finished){
        scroller.forceFinished(finished);
    }

    @Override
    public int getCurrX(){
        return scroller.getCurrX();
    }

    @Override
    public int getCurrY(){
        return scroller.getCurrY();
    }

}
