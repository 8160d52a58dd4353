/*
 * Keeps the fragment's status area in step with connectivity-change broadcasts. Each broadcast
 * reads the active network once and ends in one of two visible states. With no network, or a
 * network that is present but not connected, it shows the retry text with the no-wifi icon,
 * disables pull-to-refresh and pull-to-load, and shows the error layout. With a connected network
 * it shows the waiting text and icon, re-enables both gestures and hides the error layout. The
 * fragment registers it in onActivityCreated and unregisters it in onDestroy.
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

public class XzSubscribeFragment$MyReceiver extends BroadcastReceiver
{
  public XzSubscribeFragment$MyReceiver(XzSubscribeFragment fragment)
    {
    super();
    this.fragment = fragment;
  }

public void onReceive(Context context, Intent intent)
  {
    if (intent == null)
      return;
    // Only the connectivity action is handled; any other action falls through with no effect.
    if (TextUtils.equals(intent.getAction(), "android.net.conn.CONNECTIVITY_CHANGE"))
    {
      NetworkInfo networkInfo = ((ConnectivityManager)context.getSystemService("connectivity")).getActiveNetworkInfo();
      if (networkInfo == null)
      {
    	  XzSubscribeFragment.getStatusText(this.fragment).setText(R.string.empty_network_error_click_to_retry);
        Drawable noWifiIcon = this.fragment.getResources().getDrawable(R.drawable.icon_no_wifi);
        // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
        // minimum size first; otherwise it would be drawn with empty bounds.
        noWifiIcon.setBounds(0, 0, noWifiIcon.getMinimumWidth(), noWifiIcon.getMinimumHeight());
        XzSubscribeFragment.getStatusText(this.fragment).setCompoundDrawables(null, noWifiIcon, null, null);
    	  XzSubscribeFragment.getListView(this.fragment).setPullLoadEnable(false);
    	  XzSubscribeFragment.getListView(this.fragment).setPullRefreshEnable(false);
    	  this.fragment.errorLayout.setVisibility(View.VISIBLE);
        return;
      }
      // Loading state: no request is started here; only the prompt, icon and gestures change.
      if (networkInfo.isConnected())
      {
    	  XzSubscribeFragment.getStatusText(this.fragment).setText(R.string.loading_txt_please_wait);
        Drawable waitingIcon = this.fragment.getResources().getDrawable(R.drawable.icon_waiting);
        waitingIcon.setBounds(0, 0, waitingIcon.getMinimumWidth(), waitingIcon.getMinimumHeight());
        XzSubscribeFragment.getStatusText(this.fragment).setCompoundDrawables(null, waitingIcon, null, null);
    	  XzSubscribeFragment.getListView(this.fragment).setPullLoadEnable(true);
    	  XzSubscribeFragment.getListView(this.fragment).setPullRefreshEnable(true);
    	  this.fragment.errorLayout.setVisibility(View.GONE);
        return;
      }
	  XzSubscribeFragment.getStatusText(this.fragment).setText(R.string.empty_network_error_click_to_retry);
      Drawable noWifiIcon = this.fragment.getResources().getDrawable(R.drawable.icon_no_wifi);
      noWifiIcon.setBounds(0, 0, noWifiIcon.getMinimumWidth(), noWifiIcon.getMinimumHeight());
      XzSubscribeFragment.getStatusText(this.fragment).setCompoundDrawables(null, noWifiIcon, null, null);
  	  XzSubscribeFragment.getListView(this.fragment).setPullLoadEnable(false);
  	  XzSubscribeFragment.getListView(this.fragment).setPullRefreshEnable(false);
  	  this.fragment.errorLayout.setVisibility(View.VISIBLE);
      return;
    }
  }
final XzSubscribeFragment fragment;
}
