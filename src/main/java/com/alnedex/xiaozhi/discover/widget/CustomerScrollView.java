/*
 * A ScrollView that lets its single child be dragged past the top or bottom edge with damped
 * movement, then springs it back on release. Touch events feed handleTouch. While this view sits
 * at an edge, handleTouch shifts the child's own scroll position by the finger delta times
 * scrollFactor, up to maxOffset. On ACTION_UP, startScrollBack computes a step and hands the
 * animation to ScrollHandler. ScrollHandler reads and updates the package-visible scrollOffset,
 * scrollStep and isScrollingBack fields.
 */
package com.alnedex.xiaozhi.discover.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

import com.alnedex.xiaozhi.R;

@SuppressLint("HandlerLeak")
public class CustomerScrollView extends ScrollView {
    Context context;
    View contentView;

    int scrollOffset = 0;   /** y轴位移 */
    private float lastTouchY;
    /**
     * Set true on release and false by any further edge drag, which makes ScrollHandler stop its
     * loop.
     */
    boolean isScrollingBack = false;
    int scrollStep = 0;

    /** 可滚动的最大偏移 */
    private int maxOffset = 600;
    /** 滚动因子 */
    private float scrollFactor = 0.8f;

    Handler scrollHandler = new ScrollHandler(this);

    public CustomerScrollView(Context context) {
        super(context);
        this.context = context;
    }

    public CustomerScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        if (null != attrs) {
            TypedArray attr =
                    getContext().obtainStyledAttributes(attrs, R.styleable.ChannelScrollview);
            // Entries 0 and 1 of the ChannelScrollview styleable are read as max offset and
            // factor, defaulting to 600 and 0.8 when unset.
            maxOffset = attr.getInt(0, 600);
            scrollFactor = attr.getFloat(1, 0.8f);
            attr.recycle();
        }
    }

    public CustomerScrollView(Context context, AttributeSet attrs, int defStyle) {
        // This constructor reads no attributes, so maxOffset and scrollFactor stay at 600 and 0.8.
        super(context, attrs, defStyle);
        this.context = context;
    }

    @Override
    protected void onFinishInflate() {
        if (getChildCount() > 0) {
            // Only the first child is dragged; with no child, contentView stays null and
            // handleTouch is skipped.
            contentView = getChildAt(0); /** 获取内容视图 */
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        /** 事件开始时记录触摸点的y坐标 */
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // Recording the down position here seeds lastTouchY even when a child view later takes
            // the gesture.
            lastTouchY = ev.getY();

        }
        // Every intercepted event is also fed through onTouchEvent, so the edge-drag logic sees
        // moves that go to children; the return value still comes from ScrollView's own
        // interception.
        onTouchEvent(ev);
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * 注释：覆写触屏事件，按自控逻辑处理触屏事件来达到滚动的功能
     */
    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (null != contentView) {
            handleTouch(e);
        }

        boolean ret = true;
        // An IllegalArgumentException from ScrollView's handling is swallowed, and true is
        // returned.
        try {
            ret = super.onTouchEvent(e);
        } catch (IllegalArgumentException ex) {
            /** 避免报错，不做处理 */
        }
        return ret;
    }

    private void handleTouch(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_UP:
                if (contentView.getScrollY() != 0) {
                    /** 启动回弹动画 */
                    isScrollingBack = true;
                    startScrollBack();
                }
                break;
            case MotionEvent.ACTION_MOVE: {
                float y = ev.getY();
                // A positive headOffset means the finger moved up; lastTouchY is updated on every
                // move, so each delta is relative to the previous event.
                int headOffset = (int) (lastTouchY - y);
                lastTouchY = y;
                if (isAtEdge()) {
                    int offsetY = contentView.getScrollY();
                    // Once the child is scrolled maxOffset or more in either direction, further
                    // moves are dropped; for example, with 600 and an offset of 610 the move is
                    // ignored.
                    if (offsetY >= maxOffset || offsetY <= -maxOffset) {
                        return;
                    }

                    // Example: a 50 px finger move with factor 0.8 scrolls the child by 40 px.
                    contentView.scrollBy(0, (int) (headOffset * scrollFactor));
                    isScrollingBack = false;/** 停止回弹动画 */
                }
            }
            break;
        }
    }

    /** 判断是否到边界 */
    private boolean isAtEdge() {
        /*
         * 到达边缘的情况有两种，
         * 一种为getScrollY = 0时为head顶部边缘，
         * 另一个为最大时为bottom底部边缘。
         */
        int sy = getScrollY();

        // maxH is this view's scroll range, so sy equal to 0 or maxH means it cannot scroll
        // further in that direction.
        int maxH = contentView.getMeasuredHeight() - getHeight();

        return sy == 0 || sy == maxH;
    }

    /**
     * 注释：开始回弹动画，异步执行
     */
    private void startScrollBack() {
        scrollOffset = contentView.getScrollY();
        // Springs back in about 20 steps; e.g. offset 300 gives step 15. Below 20 px the step is
        // 1 pixel toward zero.
        scrollStep = scrollOffset / 20;
        if (scrollStep == 0) {
            // Negative offsets give -1 here, so drags past the top spring back as well.
            scrollStep = Integer.signum(scrollOffset);
        }
        // Message 0 starts the ScrollHandler loop, which re-posts itself every 15 ms.
        scrollHandler.sendEmptyMessage(0);
    }
}
