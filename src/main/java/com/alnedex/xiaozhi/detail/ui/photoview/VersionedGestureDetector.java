/*
 * Picks a gesture detector by platform level and hands it the listener; the subclasses implement
 * onTouchEvent and isInProgress.
 */
package com.alnedex.xiaozhi.detail.ui.photoview;

import android.content.Context;
import android.os.Build;
import android.view.MotionEvent;

public abstract class VersionedGestureDetector {
    OnGestureListener listener;

    public static VersionedGestureDetector create(Context context, OnGestureListener listener) {
        VersionedGestureDetector ret;
        int version = Build.VERSION.SDK_INT;
        // SDK 4 and below gets the basic detector, 5 to 7 the multi-touch one, and 8 or above the
        // scale-aware one; SDK 7, for example, gets MultiTouchGestureDetector.
        if (version < 5) {//5对应2.0
            ret = new BasicGestureDetector(context);
        } else if (version < 8) {//8对应2.2
            ret = new MultiTouchGestureDetector(context);
        } else {//2.2及以上
            ret = new ScaleAwareGestureDetector(context);
        }
        // The listener is set after construction, so it is still null while a detector's
        // constructor runs.
        ret.listener = listener;
        return ret;
    }

    public abstract boolean onTouchEvent(MotionEvent event);
    public abstract boolean isInProgress();
}
