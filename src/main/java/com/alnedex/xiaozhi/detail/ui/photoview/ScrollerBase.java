package com.alnedex.xiaozhi.detail.ui.photoview;

import android.content.Context;
import android.os.Build;

/**
 * Fling scroller behind one set of calls: OverScroller from API 9, the plain Scroller before.
 */
abstract class ScrollerBase {

    /**
     * Chosen by the running platform level; below GINGERBREAD only the plain Scroller exists.
     */
    static ScrollerBase getScroller(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
            return new PlatformScroller(context);
        }
        return new OverScrollerScroller(context);
    }

    public abstract boolean computeScrollOffset();

    public abstract void fling(int startX, int startY, int velocityX, int velocityY, int minX, int maxX, int minY, int maxY, int overX, int overY);

    public abstract void forceFinished(boolean finished);

    public abstract int getCurrX();

    public abstract int getCurrY();
}
