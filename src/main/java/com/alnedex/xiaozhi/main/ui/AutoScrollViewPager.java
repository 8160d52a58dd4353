package com.alnedex.xiaozhi.main.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * Banner pager that moves on to the next page by itself while auto-scroll is on: the first move
 * after the given delay, then one every interval. Past the last page it goes back to the first.
 */
public class AutoScrollViewPager extends ViewPager {

    private static final int MSG_SCROLL = 0;
    private static final long DEFAULT_INTERVAL = 1500;

    private long interval = DEFAULT_INTERVAL;
    private boolean autoScroll = false;
    /**
     * The handler is on the main looper, so page moves run on the UI thread whichever thread
     * starts the scroll.
     */
    private final Handler handler = new ScrollHandler(this);

    public AutoScrollViewPager(Context context) {
        super(context);
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Starts auto-scroll; the first move comes after one interval.
     */
    public void startAutoScroll() {
        startAutoScroll((int) interval);
    }

    /**
     * Starts auto-scroll; the first move comes after delayTimeInMills, the next ones every
     * interval.
     */
    public void startAutoScroll(int delayTimeInMills) {
        autoScroll = true;
        sendScrollMessage(delayTimeInMills);
    }

    public void stopAutoScroll() {
        autoScroll = false;
        handler.removeMessages(MSG_SCROLL);
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    public long getInterval() {
        return interval;
    }

    private void sendScrollMessage(long delayTimeInMills) {
        // Removing first keeps at most one move pending, so calling start twice does not double
        // the pace.
        handler.removeMessages(MSG_SCROLL);
        handler.sendEmptyMessageDelayed(MSG_SCROLL, delayTimeInMills);
    }

    /**
     * Moves one page on, back to the first page after the last one.
     */
    void scrollOnce() {
        PagerAdapter adapter = getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        // With no adapter or a single page there is nowhere to move. The timer keeps running
        // anyway.
        if (count <= 1) {
            return;
        }
        int next = getCurrentItem() + 1;
        if (next >= count) {
            // The jump back to the first page is not animated, so the pager does not visibly sweep
            // back across every page.
            setCurrentItem(0, false);
        } else {
            setCurrentItem(next, true);
        }
    }

    private static class ScrollHandler extends Handler {
        private final AutoScrollViewPager pager;

        ScrollHandler(AutoScrollViewPager pager) {
            super(Looper.getMainLooper());
            this.pager = pager;
        }

        @Override
        public void handleMessage(Message msg) {
            // The autoScroll check drops a message that was already queued when stopAutoScroll
            // ran.
            if (msg.what == MSG_SCROLL && pager.autoScroll) {
                pager.scrollOnce();
                // Each move schedules the next one, so the loop goes on until stopAutoScroll.
                pager.sendScrollMessage(pager.interval);
            }
        }
    }
}
