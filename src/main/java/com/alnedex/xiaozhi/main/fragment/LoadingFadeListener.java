package com.alnedex.xiaozhi.main.fragment;

import android.view.View;
import android.view.animation.Animation;

/**
 * End of the interest page's loading fade (the load timed out or was finished): while no news is
 * held, the loading image gives way to the retry text.
 */
class LoadingFadeListener implements Animation.AnimationListener {

    final InterestFragment fragment;

    LoadingFadeListener(InterestFragment fragment) {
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
        // The fade may end after the page is gone, and then no view is touched.
        if (fragment.getActivity() == null || fragment.getActivity().isFinishing()) {
            return;
        }
        // With blocks held nothing changes. An empty list stops the spinner and shows the retry
        // text.
        if (fragment.blockList.size() == 0) {
            fragment.loadingAnimation.stop();
            fragment.loadingImage.setVisibility(View.GONE);
            fragment.retryText.setVisibility(View.VISIBLE);
        }
    }
}
