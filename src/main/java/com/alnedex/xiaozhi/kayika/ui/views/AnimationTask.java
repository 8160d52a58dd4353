package com.alnedex.xiaozhi.kayika.ui.views;

import android.graphics.Rect;

import java.util.TimerTask;

/**
 * One frame (of ten) of RahmenView's move from startState to endState, run on the timer thread:
 * the current state is stepped here and the view is redrawn through its handler (0); after the
 * tenth frame the handler finishes the animation (1).
 */
class AnimationTask extends TimerTask {

    /** frames in one move, matching RahmenView.interpolate's tenths */
    private static final int FRAMES = 10;

    final RahmenView rahmenView;

    AnimationTask(RahmenView rahmenView) {
        this.rahmenView = rahmenView;
    }

    @Override
    public void run() {
        // Once the frame count reaches ten, the task cancels itself and hands over to the handler
        // without stepping the state again.
        if (RahmenView.nextAnimFrame(rahmenView) >= FRAMES) {
            cancel();
            rahmenView.handler.sendEmptyMessage(1);
            return;
        }
        LayoutState start = RahmenView.getStartState(rahmenView);
        LayoutState end = RahmenView.getEndState(rahmenView);
        LayoutState current = RahmenView.getCurrentState(rahmenView);
        // A new Rect every frame, so this task never writes into the start or end rect.
        current.frameRect = new Rect(
                RahmenView.interpolateFor(rahmenView, start.frameRect.left, end.frameRect.left),
                RahmenView.interpolateFor(rahmenView, start.frameRect.top, end.frameRect.top),
                RahmenView.interpolateFor(rahmenView, start.frameRect.right, end.frameRect.right),
                RahmenView.interpolateFor(rahmenView, start.frameRect.bottom, end.frameRect.bottom));
        // Text and hint positions are stepped the same way as the frame's edges.
        current.textX = RahmenView.interpolateFor(rahmenView, start.textX, end.textX);
        current.textY = RahmenView.interpolateFor(rahmenView, start.textY, end.textY);
        current.hintX = RahmenView.interpolateFor(rahmenView, start.hintX, end.hintX);
        current.hintY = RahmenView.interpolateFor(rahmenView, start.hintY, end.hintY);
        // Drawing belongs on the UI thread, so the timer thread only posts message 0.
        rahmenView.handler.sendEmptyMessage(0);
    }
}
