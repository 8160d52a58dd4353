package com.alnedex.xiaozhi.main.fragment;

import android.view.View;
import android.view.animation.Animation;

/**
 * End of the local page's loading fade (the load timed out or was finished): while no news is
 * held, the loading image gives way to the status text, which can be tapped to load again.
 */
class AnimationEndListener implements Animation.AnimationListener {

    final XzLocalFragment fragment;

    AnimationEndListener(XzLocalFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The fade can end after the screen is gone, and its views must not be touched then.
        if (fragment.getActivity() == null || fragment.getActivity().isFinishing()) {
            return;
        }
        // With news held nothing changes here. Only an empty page swaps the loading image for the
        // tappable status text.
        if (fragment.newsList.size() == 0) {
            fragment.loadingAnimation.stop();
            fragment.loadingImage.setVisibility(View.GONE);
            fragment.statusText.setVisibility(View.VISIBLE);
        }
    }
}
