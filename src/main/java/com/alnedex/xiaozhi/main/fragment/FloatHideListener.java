package com.alnedex.xiaozhi.main.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * The subscription feed's floating button is being slid back in: that slide is not started again until
 * the opposite one has run.
 */
class FloatHideListener extends AnimatorListenerAdapter {
    private final XzSubscribeFragment fragment;

    FloatHideListener(XzSubscribeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // Flipped at the start, not the end, so moves during the slide don't start it again.
        XzSubscribeFragment.setFloatHidden(fragment, true);
        XzSubscribeFragment.setFloatShown(fragment, false);
    }
}
