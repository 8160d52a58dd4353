/*
 * Records the post_topic_click_input analytics event each time the watched view gains focus.
 * Losing focus is ignored, so each gain logs exactly one event.
 */
package com.alnedex.taopikesdk.detail;

import android.view.View;

import com.alnedex.analytics.AnalyticsHelper;

class TopicInputFocusListener implements View.OnFocusChangeListener {

    final PublishContentActivity activity;

    TopicInputFocusListener(PublishContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            AnalyticsHelper.onEvent(activity, "post_topic_click_input");
        }
    }
}
