/*
 * Handles ad-load results for NewsDetailWebViewActivity. A failure is only logged. A success shows
 * the ad container and the ad_top view, as long as the activity is not finishing.
 */
package com.alnedex.xiaozhi.detail.ui;

import android.view.View;

import com.alnedex.adse.callback.AdShowCallback;
import com.alnedex.xiaozhi.R;

final class WebViewAdCallback extends AdShowCallback {
    private final NewsDetailWebViewActivity activity;

    WebViewAdCallback(NewsDetailWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure() {
        activity.log.i("ad onfailure");
    }

    @Override
    public void onSuccess() {
        activity.log.i("ad onsuccess");
        // The isFinishing check leaves the views alone when the result arrives after the activity
        // has started to close. ad_top is looked up by id and must exist in the layout.
        if (activity != null && !activity.isFinishing() && activity.adContainer != null) {
            activity.adContainer.setVisibility(View.VISIBLE);
            activity.findViewById(R.id.ad_top).setVisibility(View.VISIBLE);
        }
    }
}
