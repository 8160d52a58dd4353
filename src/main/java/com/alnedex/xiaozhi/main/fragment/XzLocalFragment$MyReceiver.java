/*
 * Mirrors device connectivity onto the fragment's empty-state view, pull controls and error banner
 * whenever a connectivity-change broadcast arrives. With a connected network, the status text
 * shows either a loading hint or a no-location hint, chosen by the fragment's hasLocation flag. In
 * that case both pull directions are enabled and the error banner is hidden. With no active
 * network, or one that is not connected, a retry hint and the banner are shown and both
 * pull-to-refresh and load-more are turned off. Only views are changed; the receiver keeps no
 * state besides the fragment reference.
 */
package com.alnedex.xiaozhi.main.fragment;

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
    final XzLocalFragment fragment;

    public XzLocalFragment$MyReceiver(XzLocalFragment fragment) {
        this.fragment = fragment;
    }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            final String action = intent.getAction();
            if (TextUtils.equals(action, ConnectivityManager.CONNECTIVITY_ACTION)) {
                ConnectivityManager connectivityManager = (ConnectivityManager) context
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo mNetworkInfo = connectivityManager
                        .getActiveNetworkInfo();
                if (mNetworkInfo != null) {
                    if (mNetworkInfo.isConnected()) {
                        // hasLocation is set by the fragment's checkLocationParams; here it only
                        // picks which hint and icon the empty view shows.
                        if (fragment.hasLocation) {
                            fragment.statusText.setText(R.string.xlistview_header_hint_loading2);

                            Drawable drawable = fragment.getResources().getDrawable(R.drawable.ic_loading);
                            // setCompoundDrawables draws with the bounds already set on the
                            // drawable, so they are set to its minimum size first; the icon then
                            // sits above the text.
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            fragment.statusText.setCompoundDrawables(null, drawable, null, null);
                        } else {
                            fragment.statusText.setText(R.string.xz_nolocationaccess);
                            Drawable drawable = fragment.getResources().getDrawable(R.drawable.ic_no_location);
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            fragment.statusText.setCompoundDrawables(null, drawable, null, null);
                        }
                        // Pulling is turned back on here so the list recovers from the disabled
                        // state set by the offline branches below.
                        fragment.listView.setPullLoadEnable(true);
                        fragment.listView.setPullRefreshEnable(true);
                        fragment.errorLayout.setVisibility(View.GONE);
                    } else {
                        // An active network that is not yet connected is treated the same as
                        // having no network.
                        fragment.statusText.setText(R.string.xz_norequest);
                        Drawable drawable = fragment.getResources().getDrawable(R.drawable.ic_retry);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        fragment.statusText.setCompoundDrawables(null, drawable, null, null);
                        fragment.listView.setPullLoadEnable(false);
                        fragment.listView.setPullRefreshEnable(false);
                        fragment.errorText.setText(R.string.xz_norequest);
                        fragment.errorLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    // No active network at all; the view gets the same retry state as the
                    // disconnected case above.
                    fragment.statusText.setText(R.string.xz_norequest);
                    Drawable drawable = fragment.getResources().getDrawable(R.drawable.ic_retry);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    fragment.statusText.setCompoundDrawables(null, drawable, null, null);
                    fragment.listView.setPullLoadEnable(false);
                    fragment.listView.setPullRefreshEnable(false);
                    fragment.errorText.setText(R.string.xz_norequest);
                    fragment.errorLayout.setVisibility(View.VISIBLE);
                }
            }
        }
    }
