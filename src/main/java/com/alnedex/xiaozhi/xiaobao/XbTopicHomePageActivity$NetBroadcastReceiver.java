/*
 * Reacts to connectivity broadcasts for the topic page only while no details have been loaded yet.
 * It hides the list, footer and empty view, then either shows the spinning loading state and posts
 * a retry to the activity's handler, or, with no network, shows the retry text. It reaches the
 * activity's private views through the activity's static accessors.
 */
package com.alnedex.xiaozhi.xiaobao;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.text.TextUtils;
import android.view.View;

import com.alnedex.core.utils.NetWorkUtil;


// Retries the first load when connectivity changes while the list is still empty
public class XbTopicHomePageActivity$NetBroadcastReceiver extends BroadcastReceiver {
    /**
     * The owning activity. Its dataList must already exist when a broadcast arrives, which holds
     * because setUpContent creates the list before registering this receiver.
     */
    public final XbTopicHomePageActivity activity;

    public XbTopicHomePageActivity$NetBroadcastReceiver(XbTopicHomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (XbTopicHomePageActivity.getDataList(activity).size() <= 0 && intent != null
                && TextUtils.equals(intent.getAction(), ConnectivityManager.CONNECTIVITY_ACTION)) {
            XbTopicHomePageActivity.getListView(activity).setVisibility(View.INVISIBLE);
            XbTopicHomePageActivity.getFootView(activity).setVisibility(View.INVISIBLE);
            XbTopicHomePageActivity.getEmptyView(activity).setVisibility(View.INVISIBLE);
            if (NetWorkUtil.isNetworkAvailable(activity.getApplicationContext())) {
                XbTopicHomePageActivity.getLoadingLayout(activity).setVisibility(View.VISIBLE);
                XbTopicHomePageActivity.getLoadingIcon(activity).setVisibility(View.VISIBLE);
                XbTopicHomePageActivity.getRetryText(activity).setVisibility(View.GONE);
                XbTopicHomePageActivity.getLoadingIcon(activity).setVisibility(View.VISIBLE);
                XbTopicHomePageActivity.getLoadingAnimation(activity).start();
                // The retry runs 50 ms later on the activity's handler, the same delay as the
                // first load in setUpContent. onDestroy clears that handler, so a pending retry is
                // dropped.
                XbTopicHomePageActivity.getHandler(activity).postDelayed(new RetryRunnable(this), 50L);
            } else {
                XbTopicHomePageActivity.getLoadingLayout(activity).setVisibility(View.VISIBLE);
                XbTopicHomePageActivity.getLoadingIcon(activity).setVisibility(View.GONE);
                XbTopicHomePageActivity.getRetryText(activity).setVisibility(View.VISIBLE);
            }
        }
    }
}
