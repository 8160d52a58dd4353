/*
 * Reacts to connectivity broadcasts by switching the fragment's empty-list text and icon, its
 * pull-to-refresh and pull-to-load gestures, and its alert header bar between an online and an
 * offline look. A connected active network enables both gestures and hides the bar; a disconnected
 * or missing active network shows the network error text and icon, disables both gestures and
 * shows the bar with the same text.
 */
package com.alnedex.xiaozhi.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.view.View;

import com.alnedex.xiaozhi.R;

public class XzLocalFragment$MyReceiver extends BroadcastReceiver {
    /**
     * Fragment whose views are changed; they must already exist, which holds because the fragment
     * registers this receiver from onActivityCreated.
     */
    final XzLocalFragment fragment;

    public XzLocalFragment$MyReceiver(XzLocalFragment xzLocalFragment) {
        fragment = xzLocalFragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Other actions are ignored, so the receiver only acts on connectivity changes.
        if (intent != null && TextUtils.equals(intent.getAction(), ConnectivityManager.CONNECTIVITY_ACTION)) {
            ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
            // A null active network means no connection and takes the same path as a disconnected
            // one.
            if (networkInfo != null) {
                if (networkInfo.isConnected()) { // 有网络，且能正常上网
                    // With location parameters present only the text is reset, so the icon set
                    // earlier stays on screen.
                    if (XzLocalFragment.isLocationReady(fragment)) {
                        XzLocalFragment.getRefreshImage(fragment).setText(R.string.loading_error_text);
                    } else {
                        XzLocalFragment.getRefreshImage(fragment).setText(R.string.location_exception);
                        Drawable drawable = fragment.getResources().getDrawable(R.drawable.user_center_no_data);
                        // setCompoundDrawables draws using the drawable's bounds, so they are set
                        // to its minimum size first.
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        XzLocalFragment.getRefreshImage(fragment).setCompoundDrawables(null, drawable, null, null);
                    }
                    // 上拉，下拉可使用
                    XzLocalFragment.getListView(fragment).setPullLoadEnable(true);
                    XzLocalFragment.getListView(fragment).setPullRefreshEnable(true);
                    // The bar is hidden whatever text it shows, including a location warning set
                    // by updateErrorView.
                    XzLocalFragment.getAlterLayout(fragment).setVisibility(View.GONE);
                } else {
                    XzLocalFragment.getRefreshImage(fragment).setText(R.string.network_exception);
                    Drawable drawable = fragment.getResources().getDrawable(R.drawable.news_icon_without_comment);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    XzLocalFragment.getRefreshImage(fragment).setCompoundDrawables(null, drawable, null, null);
                    //上拉，下拉不可使用
                    XzLocalFragment.getListView(fragment).setPullLoadEnable(false);
                    XzLocalFragment.getListView(fragment).setPullRefreshEnable(false);
                    XzLocalFragment.getAlterText(fragment).setText(R.string.network_exception);
                    XzLocalFragment.getAlterLayout(fragment).setVisibility(View.VISIBLE);

                }
            } else {
                XzLocalFragment.getRefreshImage(fragment).setText(R.string.network_exception);
                Drawable drawable = fragment.getResources().getDrawable(R.drawable.news_icon_without_comment);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                XzLocalFragment.getRefreshImage(fragment).setCompoundDrawables(null, drawable, null, null);
                //上拉，下拉不可使用
                XzLocalFragment.getListView(fragment).setPullLoadEnable(false);
                XzLocalFragment.getListView(fragment).setPullRefreshEnable(false);
                XzLocalFragment.getAlterText(fragment).setText(R.string.network_exception);
                XzLocalFragment.getAlterLayout(fragment).setVisibility(View.VISIBLE);
            }
        }
    }
}
