package com.alnedex.xiaozhi.main.fragment;

import android.view.View;
import android.view.animation.Animation;

/**
 * End of the subscription feed's loading fade (the load took too long): while no news is held,
 * the loading image gives way to the status text.
 */
class SubscribeLoadingFadeListener implements Animation.AnimationListener {
    private final XzSubscribeFragment fragment;

    SubscribeLoadingFadeListener(XzSubscribeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // Start and repeat only log, to trace how long a load runs.
        XzSubscribeFragment.getLog(fragment).d("subscription feed loading");
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        XzSubscribeFragment.getLog(fragment).d("subscription feed still loading");
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The page may be gone when the fade ends, and then nothing is touched.
        if (fragment.getActivity() == null || fragment.getActivity().isFinishing()) {
            return;
        }
        // With items held the loading views stay. Only an empty feed swaps to the status text,
        // which can be tapped to retry.
        if (XzSubscribeFragment.getNewsList(fragment).isEmpty()) {
            fragment.loadingAnimation.stop();
            XzSubscribeFragment.getLoadingImage(fragment).setVisibility(View.GONE);
            XzSubscribeFragment.getStatusText(fragment).setVisibility(View.VISIBLE);
        }
    }
}
