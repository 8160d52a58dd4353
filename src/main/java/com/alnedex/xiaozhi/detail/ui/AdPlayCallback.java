/*
 * Reacts to the ad display result for NewsDetailActivity. A failure is only logged. A success is
 * logged and then shows the ad container and the ad_top view, unless the activity is finishing or
 * has no container.
 */
package com.alnedex.xiaozhi.detail.ui;

import android.view.View;

import com.alnedex.adse.callback.AdShowCallback;
import com.alnedex.xiaozhi.R;

class AdPlayCallback extends AdShowCallback
{
    final NewsDetailActivity activity;
    
    AdPlayCallback(NewsDetailActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void onFailure()
    {
        activity.log.i("ad onfailure");
    }

    @Override
    public void onSuccess()
    {
        activity.log.i("ad onsuccess");
        if (activity != null && !activity.isFinishing() && activity.adContainer != null)
        {
            activity.adContainer.setVisibility(View.VISIBLE);
            activity.findViewById(R.id.ad_top).setVisibility(View.VISIBLE);
        }
    }
}
