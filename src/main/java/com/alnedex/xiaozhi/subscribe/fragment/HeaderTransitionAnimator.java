/*
 * Animates RSSDetailsFragment's header between an expanded state 1 and a collapsed state 2 over a
 * 220 ms run, re-posting itself on the fragment's handler every 15 ms. Each frame turns elapsed
 * time into a 0–1 fraction and interpolates the info layout's height, top margin and background
 * alpha, the cover image's size and alpha, the cover layout's alpha and the title's left margin
 * between sizes held by the fragment. transitionTo starts or stops a run. When time is up, run
 * snaps every value to the target's end values, records currentState and stops itself with
 * transitionTo(-1).
 */
package com.alnedex.xiaozhi.subscribe.fragment;

import android.graphics.Color;
import android.view.ViewGroup;

/**
 * For the animation of the header between its two states.
 * States 2 and 1 are animated towards, -1 stops the animation.
 */
public class HeaderTransitionAnimator implements Runnable {

    final RSSDetailsFragment fragment;

    /**
     * running gates run, so a frame that is already posted does nothing after a stop.
     */
    public boolean running;
    public final int duration;
    /**
     * Wall-clock start of the current run, used to compute the elapsed fraction; it is reset to 0
     * on stop.
     */
    public long startTime;
    /**
     * currentState is the last state reached and targetState is the one being animated toward, or
     * -1 when idle; both start at 1.
     */
    public int currentState;
    public int targetState;

    public HeaderTransitionAnimator(RSSDetailsFragment fragment) {
        this.fragment = fragment;
        running = false;
        duration = 220;
        currentState = 1;
        targetState = 1;
    }

    @Override
    public void run() {
        if (!running)
            return;

        long currentTime = System.currentTimeMillis();
        if (targetState == 2) {
            // Once past the duration, the header takes its exact collapsed end values instead of
            // an interpolated frame, so no rounding error is left over.
            if( currentTime - startTime > duration ) {
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) fragment.infoLayout.getLayoutParams();
                params.height = fragment.visibleCount;
                params.topMargin = fragment.previousOffset;
                fragment.infoLayout.setLayoutParams(params);
                fragment.infoLayout.setBackgroundColor(0x00000000);

                ViewGroup.LayoutParams layoutParams = fragment.coverImage.getLayoutParams();
                layoutParams.height = fragment.scrollState;
                layoutParams.width = fragment.scrollState;
                fragment.coverImage.setLayoutParams(layoutParams);
                fragment.coverImage.setAlpha(0f);
                fragment.coverLayout.setAlpha(0f);

                ViewGroup.MarginLayoutParams titleParams = (ViewGroup.MarginLayoutParams) fragment.titleView.getLayoutParams();
                titleParams.leftMargin = fragment.pendingCount;
                fragment.titleView.setLayoutParams( titleParams );

                currentState = 2;
                transitionTo( -1 );

            } else {
                // Toward state 2 the fraction runs from 1 down to 0; at 110 ms alpha is 0.5, which
                // gives a background alpha of 127 and a height halfway between firstVisible and
                // visibleCount.
                float alpha = 1.0f;
                alpha -= (currentTime-startTime) / (float) duration;
                int alphaColor = Color.argb( (int)(alpha * 255), 250, 250, 250);
                fragment.infoLayout.setBackgroundColor(alphaColor);
                // Each size is lower + alpha * (upper - lower), so alpha 1 gives the expanded
                // value and alpha 0 the collapsed one.
                int headerHeight = fragment.visibleCount + (int) (alpha * (fragment.firstVisible-fragment.visibleCount) );
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) fragment.infoLayout.getLayoutParams();
                params.height = headerHeight;
                params.topMargin = (int) (alpha * fragment.totalCount);
                fragment.infoLayout.setLayoutParams(params);

                int coverSize = fragment.scrollState + (int) (alpha * (fragment.loadedCount-fragment.scrollState));
                ViewGroup.LayoutParams layoutParams = fragment.coverImage.getLayoutParams();
                layoutParams.height = coverSize;
                layoutParams.width = coverSize;
                fragment.coverImage.setLayoutParams(layoutParams);
                fragment.coverImage.setAlpha(alpha);
                // The cover layout uses half the image's alpha during the run, while the end
                // states set it to 0 or 1.
                fragment.coverLayout.setAlpha(alpha/2.0f);

                int titleMargin = fragment.pendingCount + (int)( alpha * (fragment.lastVisible-fragment.pendingCount) );
                ViewGroup.MarginLayoutParams titleParams = (ViewGroup.MarginLayoutParams) fragment.titleView.getLayoutParams();
                titleParams.leftMargin = titleMargin;
                fragment.titleView.setLayoutParams( titleParams );

                // Schedules the next frame in 15 ms; the loop ends only when the duration passes
                // or running turns false.
                fragment.handler.postDelayed( this, 15);
            }

        } else if( targetState == 1 ) {
            if( currentTime - startTime > duration ) {
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) fragment.infoLayout.getLayoutParams();
                params.height = fragment.firstVisible;
                params.topMargin = fragment.totalCount;
                fragment.infoLayout.setLayoutParams(params);
                // The expanded end restores the fragment's backgroundColor rather than the white
                // used while animating.
                fragment.infoLayout.setBackgroundColor(fragment.backgroundColor);

                ViewGroup.LayoutParams layoutParams = fragment.coverImage.getLayoutParams();
                layoutParams.height = fragment.loadedCount;
                layoutParams.width = fragment.loadedCount;
                fragment.coverImage.setLayoutParams(layoutParams);
                fragment.coverImage.setAlpha(1.0f);
                fragment.coverLayout.setAlpha(1.0f);

                ViewGroup.MarginLayoutParams titleParams = (ViewGroup.MarginLayoutParams) fragment.titleView.getLayoutParams();
                titleParams.leftMargin = fragment.lastVisible;
                fragment.titleView.setLayoutParams( titleParams );

                currentState = 1;
                transitionTo( -1 );

            } else {
                // Toward state 1 the fraction grows from 0 to 1, so the same formulas run in
                // reverse; at 55 ms alpha is 0.25 and the background alpha is 63.
                float alpha = (currentTime - startTime) / (float) duration;
                int alphaColor = Color.argb( (int)(alpha * 255), 255, 255, 255);
                fragment.infoLayout.setBackgroundColor(alphaColor);
                int headerHeight = fragment.visibleCount + (int) (alpha * (fragment.firstVisible-fragment.visibleCount) );
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) fragment.infoLayout.getLayoutParams();
                params.height = headerHeight;
                params.topMargin = (int) (alpha * fragment.totalCount);
                fragment.infoLayout.setLayoutParams(params);

                int coverSize = fragment.scrollState + (int) (alpha * (fragment.loadedCount-fragment.scrollState));
                ViewGroup.LayoutParams layoutParams = fragment.coverImage.getLayoutParams();
                layoutParams.height = coverSize;
                layoutParams.width = coverSize;
                fragment.coverImage.setLayoutParams(layoutParams);
                fragment.coverImage.setAlpha(alpha);
                fragment.coverLayout.setAlpha(alpha/2.0f);

                int titleMargin = fragment.pendingCount + (int)( alpha * (fragment.lastVisible-fragment.pendingCount) );
                ViewGroup.MarginLayoutParams titleParams = (ViewGroup.MarginLayoutParams) fragment.titleView.getLayoutParams();
                titleParams.leftMargin = titleMargin;
                fragment.titleView.setLayoutParams( titleParams );

                fragment.handler.postDelayed( this, 15);
            }

        } else {
            currentState = -1;
            transitionTo(-1);
        }
    }

    public void transitionTo(int state) {

        // Returns early when the state is already reached or already targeted, so repeated
        // requests during scrolling don't restart the timer.
        if( currentState == state || targetState == state )
            return;

        targetState = state;
        if( targetState == 2
                || targetState == 1 ) {
            running = true;
            startTime = System.currentTimeMillis();
            // Removing pending callbacks first keeps a single frame loop, even when a run is
            // redirected midway.
            fragment.handler.removeCallbacks(this);
            fragment.handler.postDelayed( this, 15);

        } else {
            // Any state other than 1 or 2 stops the animation and leaves currentState unchanged.
            running = false;
            startTime = 0;
        }

    }

}
