/*
 * Switches the fragment's feed between an online and an offline look whenever connectivity
 * changes. Online shows the loading-error text with the no-data icon, turns pull refresh and
 * load-more on and hides the alert header. Offline shows the network-exception text with its icon,
 * turns both off and shows the header. The fragment registers it in onActivityCreated, after
 * onCreateView has built the views it reads, and unregisters it in onDestroy.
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

public class  XzSubscribeFragment$MyReceiver extends BroadcastReceiver {
	final XzSubscribeFragment fragment;

	public XzSubscribeFragment$MyReceiver(XzSubscribeFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	  public void onReceive(Context context, Intent intent) {
	    if (intent == null)
	      return;
	    String action = intent.getAction();

	    // Any other action is ignored. The filter the fragment registers only adds this one.
	    if (TextUtils.equals(action, ConnectivityManager.CONNECTIVITY_ACTION)) {
	      ConnectivityManager connectivityManager =
	          (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
	      NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
	      // A null active network means there is no network at all. It gets the same offline
	      // treatment as a network that exists but is not connected.
	      if (activeNetInfo != null) {
	        if (activeNetInfo.isConnected()) {
	        	XzSubscribeFragment.getRefreshText(fragment).setText(R.string.loading_error_text);
	        	Drawable drawable= fragment.getResources().getDrawable(R.drawable.user_center_no_data);
				// setCompoundDrawables draws nothing for a drawable without bounds. Each branch
				// therefore sizes the icon to its minimum width and height before placing it above
				// the text.
				drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
				XzSubscribeFragment.getRefreshText(fragment).setCompoundDrawables(null, drawable, null, null);
	        	XzSubscribeFragment.getListView(fragment).setPullLoadEnable(true);
	        	XzSubscribeFragment.getListView(fragment).setPullRefreshEnable(true);
	        	// The alert view is the list's header row, so hiding its layout removes the
	        	// offline notice from the top of the feed.
	        	fragment.alterLayout.setVisibility(View.GONE);
	        } else {
	        	XzSubscribeFragment.getRefreshText(fragment).setText(R.string.network_exception);
	        	Drawable drawable= fragment.getResources().getDrawable(R.drawable.news_icon_without_comment);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
				XzSubscribeFragment.getRefreshText(fragment).setCompoundDrawables(null, drawable, null, null);
	        	XzSubscribeFragment.getListView(fragment).setPullLoadEnable(false);
	        	XzSubscribeFragment.getListView(fragment).setPullRefreshEnable(false);
	        	fragment.alterLayout.setVisibility(View.VISIBLE);
	        }
	      } else {
	    	 XzSubscribeFragment.getRefreshText(fragment).setText(R.string.network_exception);
	         Drawable drawable= fragment.getResources().getDrawable(R.drawable.news_icon_without_comment);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
				XzSubscribeFragment.getRefreshText(fragment).setCompoundDrawables(null, drawable, null, null);
	         XzSubscribeFragment.getListView(fragment).setPullLoadEnable(false);
	         XzSubscribeFragment.getListView(fragment).setPullRefreshEnable(false);
	         fragment.alterLayout.setVisibility(View.VISIBLE);
	      }
	    }
	  }
	    
	}
