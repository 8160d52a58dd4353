package com.alnedex.xiaozhi.main.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * The subscription feed's floating button is being slid off the right edge: that slide is not started again until
 * the opposite one has run.
 */
class FloatShowListener extends AnimatorListenerAdapter {
    private final XzSubscribeFragment fragment;

    FloatShowListener(XzSubscribeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // Flipped at the start, so repeated moves during the slide start no second one. The two
        // flags end up opposite.
        XzSubscribeFragment.setFloatShown(fragment, true);
        XzSubscribeFragment.setFloatHidden(fragment, false);
    }
}
