/*
 * Handles taps on the guide screen's buttons. The description and skip buttons go straight to
 * MainHomeActivity. The interest button works only after at least one topic has been chosen, and
 * only once per screen. It uploads the chosen topics through InterestManager and slides the
 * content layout up out of view. InterestUpdateCallback receives the upload result, and
 * SlideAnimationListener receives the end of the slide and removes the content layout.
 */
package com.alnedex.xiaozhi.main;

import android.content.Context;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.alnedex.se.interest.InterestManager;
import com.alnedex.xiaozhi.R;

class GuideClickListener implements View.OnClickListener {
    final GuideXzTopicActivity host;

    GuideClickListener(GuideXzTopicActivity hst) {
        host = hst;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.guide_des_next://跳转到MainHomeActivity
            Intent intent = new Intent(host.context, MainHomeActivity.class);
            host.startActivity(intent);
            // Finishing keeps the guide screen off the back stack, so Back from the home screen
            // does not return to it.
            host.finish();
            break;

        case R.id.guide_interest_next:
            // isLoaded makes this a one-shot action, so repeated taps cannot resend the interests
            // or restart the slide. isExiting is set by TopicSelectionListener only while topics
            // is non-empty.
            if (host.isLoaded == false && host.isExiting) {
                host.isLoaded = true;
                host.log.i("v.getId(): " + v.getId() + " , R.id.guide_interest_next: " + R.id.guide_interest_next + " , R.id.guide_des_next: " + R.id.guide_des_next);
                //更新兴趣
                InterestManager.getInstance(host.getApplicationContext(), "GuideXzTopicActivity")
                        .updateCustomInterest(host.buildIdsJson(host.topics), new InterestUpdateCallback(this));
                //进行第二次页面的切换交互
                WindowManager wm = (WindowManager) host.context
                        .getSystemService(Context.WINDOW_SERVICE);
                DisplayMetrics outMetrics = new DisplayMetrics();
                wm.getDefaultDisplay().getMetrics(outMetrics);
                // The screen height in pixels sets the slide distance. On a display 1920 pixels
                // tall, the content moves from y 0 to y -1920, fully past the top edge.
                int height = outMetrics.heightPixels;

                Animation translateAnimation = new TranslateAnimation(
                        0.0f, 0.0f, 0.0f, -height);
                translateAnimation.setDuration(300);
                // setFillAfter holds the view at its end offset after the 300 ms run instead of
                // snapping back before the listener removes it.
                translateAnimation.setFillAfter(true);

                Animation translateAnimation2 = new TranslateAnimation(
                        0.0f, 0.0f, height, 0);
                translateAnimation2.setDuration(300);
                translateAnimation2.setFillAfter(true);

                Animation alphaAnim = new AlphaAnimation(1, 0);
                alphaAnim.setDuration(300);
                alphaAnim.setFillAfter(true);

                // 添加新的动画
                host.bottomLayout.setVisibility(View.VISIBLE);
                host.contentLayout.startAnimation(translateAnimation);

                // Setting the listener right after startAnimation is enough, because the animation
                // only runs on later frames, so onAnimationEnd still reaches
                // SlideAnimationListener.
                translateAnimation
                        .setAnimationListener(new SlideAnimationListener(this));

            }

            break;

        case R.id.guide_interest_skip:
            Intent intent2 = new Intent(host.context, MainHomeActivity.class);
            host.startActivity(intent2);
            host.finish();
            break;

        default:
            break;
        }
    }
}
