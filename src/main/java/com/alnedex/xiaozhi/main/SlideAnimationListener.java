/*
 * Finishes the guide screen's slide-up transition. When the content layout's animation ends, it
 * hides that layout, keeps the bottom layout shown, and removes the content layout from the frame.
 */
package com.alnedex.xiaozhi.main;

import android.view.View;
import android.view.animation.Animation;

class SlideAnimationListener implements Animation.AnimationListener {
    final GuideClickListener host;

    SlideAnimationListener(GuideClickListener hst) {
        host = hst;
    }

    @Override
    public void onAnimationStart(Animation anim) {
    }

    @Override
    public void onAnimationRepeat(Animation anim) {
    }

    @Override
    public void onAnimationEnd(Animation anim) {
        host.host.log.i("translateAnimation is end !!!");
        host.host.contentLayout.setVisibility(View.GONE);
        host.host.bottomLayout.setVisibility(View.VISIBLE);
        // Removing the content layout from frameLayout drops it from the hierarchy, so its held
        // end offset no longer affects layout.
        host.host.frameLayout.removeView(host.host.contentLayout);
    }
}
