/*
 * On retry, hides the list and error views, shows and starts the loading animation, then asks for
 * the favorites again.
 */
package com.alnedex.xiaozhi.user.biz.ui;

import android.view.View;
import android.view.View.OnClickListener;

class CollectRetryListener implements OnClickListener
{
    final UserCollectActivity activity;

    CollectRetryListener(UserCollectActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        // Views are switched before the request so the loading state shows while it runs.
        activity.listView.setVisibility(View.GONE);
        activity.errorView.setVisibility(View.GONE);
        activity.loadingView.setVisibility(View.VISIBLE);
        activity.loadingAnim.start();
        activity.loadFavorites();
    }
}
