/*
 * Animates the spring back of a CustomerScrollView: each message moves the child's scrollOffset
 * one scrollStep closer to zero and re-posts itself after 15 ms.
 */
package com.alnedex.xiaozhi.discover.widget;

import android.os.Handler;
import android.os.Message;

class ScrollHandler extends Handler {
    final CustomerScrollView scrollView;

    ScrollHandler(CustomerScrollView scrollView) {
        this.scrollView = scrollView;
    }

    @Override
    public void handleMessage(Message msg) {
        // A zero offset ends the loop, so the message after reaching 0 is the last one.
        if (0 == scrollView.scrollOffset || !scrollView.isScrollingBack) {
            return;
        }

        scrollView.scrollOffset -= scrollView.scrollStep;
        // Clamps overshoot past zero; for example, offset 310 with step 15 reaches 10, then -5,
        // which becomes 0.
        if ((scrollView.scrollStep < 0 && scrollView.scrollOffset > 0) ||
                (scrollView.scrollStep > 0 && scrollView.scrollOffset < 0)) {
            scrollView.scrollOffset = 0;
        }
        scrollView.contentView.scrollTo(0, scrollView.scrollOffset);
        sendEmptyMessageDelayed(0, 15);// 延时15毫秒执行
    }
}
