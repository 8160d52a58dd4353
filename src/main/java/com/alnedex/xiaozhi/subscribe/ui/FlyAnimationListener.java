package com.alnedex.xiaozhi.subscribe.ui;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

/**
 * End of a followed source's flight: the flying picture and its overlay go away and the "my
 * sources" grid shows the source that was added.
 */
class FlyAnimationListener implements Animation.AnimationListener {
    private final RssMyActivity activity;
    private final View flyingView;
    private final ViewGroup overlay;

    FlyAnimationListener(RssMyActivity activity, View flyingView, ViewGroup overlay) {
        this.activity = activity;
        this.flyingView = flyingView;
        this.overlay = overlay;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        RssMyActivity.getLog(activity).d("fly to my sources");
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Posted to the next loop pass rather than removed inside the animation callback, while
        // the frame is still drawing.
        overlay.post(new Runnable() {
            @Override
            public void run() {
                overlay.removeView(flyingView);
                // The overlay may already be detached; then only the picture is removed.
                ViewGroup decor = (ViewGroup) overlay.getParent();
                if (decor != null) {
                    decor.removeView(overlay);
                }
                // The grid refreshes only after the flight, so the added source appears as the
                // picture lands.
                RssMyActivity.getMyRssAdapter(activity).notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        RssMyActivity.getLog(activity).d("fly animation repeat");
    }
}
