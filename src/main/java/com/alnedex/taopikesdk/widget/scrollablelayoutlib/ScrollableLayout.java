package com.alnedex.taopikesdk.widget.scrollablelayoutlib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * A vertical layout whose first child is a header that scrolls away before the page below it does.
 * A drag upwards first moves the header out (up to its height); a drag downwards brings it back
 * once the current page's content is at its top. The rest of the children fill the height the
 * header leaves, so a tab strip below the header stays on screen.
 */
public class ScrollableLayout extends LinearLayout {

    private final ScrollableHelper helper = new ScrollableHelper();
    private final int touchSlop;
    private ScrollListener listener;
    private int maxY;
    private float downY;
    private float lastY;
    private boolean dragging;

    public ScrollableLayout(Context context) {
        this(context, null);
    }

    public ScrollableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public ScrollableHelper getHelper() {
        return helper;
    }

    public void setOnScrollListener(ScrollListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View header = getChildAt(0);
        if (header != null) {
            // The header is measured with unbounded height, so its full natural height becomes
            // maxY.
            measureChildWithMargins(header, widthMeasureSpec, 0, MeasureSpec.UNSPECIFIED, 0);
            maxY = header.getMeasuredHeight();
        }
        // The layout is made maxY taller than its space, so the rest still fills the screen once
        // the header has scrolled away. With 1000 px of space and a 300 px header it measures
        // 1300.
        super.onMeasure(widthMeasureSpec,
                MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec) + maxY, MeasureSpec.EXACTLY));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Taken from the down point, so the slop is compared with the whole drag so far.
                float dy = downY - ev.getY();
                // The gesture is taken only past the touch slop and only if the header can move
                // that way; otherwise the page scrolls itself.
                if (Math.abs(dy) > touchSlop && movesHeader(dy)) {
                    dragging = true;
                    // The header moves from here on, so the slop distance does not make it jump.
                    lastY = ev.getY();
                }
                break;
            // Up or cancel ends the drag.
            default:
                dragging = false;
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = ev.getY();
                // Taking DOWN keeps later MOVE events coming here when no child handles them.
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = lastY - ev.getY();
                lastY = ev.getY();
                // Positive dy scrolls the header out. scrollTo clamps the result, and the int cast
                // drops the fraction.
                scrollTo(0, (int) (getScrollY() + dy));
                return true;
            default:
                dragging = false;
                return true;
        }
    }

    /** dy above 0 is a drag upwards. */
    private boolean movesHeader(float dy) {
        if (dy > 0) {
            return getScrollY() < maxY;
        }
        // A downward drag brings the header back only once the page is at its top, so the page
        // scrolls first.
        return getScrollY() > 0 && helper.isTop();
    }

    @Override
    public void scrollTo(int x, int y) {
        // Clamped for every caller: y = -20 gives 0, and maxY + 50 gives maxY.
        super.scrollTo(x, Math.max(0, Math.min(maxY, y)));
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (listener != null) {
            // Fires for every scroll change, including scrollTo calls made from outside.
            listener.onScroll(t, maxY);
        }
    }
}
