package com.alnedex.taopikesdk.widget;

import android.view.animation.Animation;

/**
 * Fades the text in as a toggle starts and ends the toggle when its animation is over.
 */
class ToggleAnimationListener implements Animation.AnimationListener {
    final TopicDetailContentLayout layout;

    ToggleAnimationListener(TopicDetailContentLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // Sets the starting alpha once, when the height animation begins.
        TopicDetailContentLayout.applyAlphaAnimation(layout.mTv, layout.mAnimAlphaStart);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // mAnimating stays set, blocking touches, until this runs.
        layout.onToggleEnd();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
