/*
 * Switches XzRecommendFragment between an online and an offline look whenever a
 * connectivity-change broadcast arrives. When online, it shows the loading-error text with one
 * icon, turns both list pulls on and hides the alert header. When offline, or when no network is
 * active, it shows the network-exception text with another icon, turns both pulls off and shows
 * the alert. The fragment registers it in onActivityCreated and unregisters it in onDestroy.
 * onCreateView sets up the same two looks when the view is first built.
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

public class XzRecommendFragment$MyReceiver extends BroadcastReceiver {
	/**
	 * The fragment whose error text, list view and alert layout are changed. Those views exist
	 * only after onCreateView has run.
	 */
	final XzRecommendFragment fragment;

	public XzRecommendFragment$MyReceiver(XzRecommendFragment parent) {
		fragment = parent;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent == null) {
			return;
		}

		// Intents with any other action are ignored.
		if (TextUtils.equals(intent.getAction(),
				ConnectivityManager.CONNECTIVITY_ACTION)) {
			ConnectivityManager manager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			// getActiveNetworkInfo returns null when no network is active; the outer else branch
			// treats that the same as a network that is not connected.
			NetworkInfo info = manager.getActiveNetworkInfo();
			if (info != null) {
				if (info.isConnected()) {
					XzRecommendFragment.getErrorText(fragment).setText(R.string.loading_error_text);
					Drawable top = fragment.getResources().getDrawable(
							R.drawable.user_center_no_data);
					// setCompoundDrawables draws a drawable only inside its bounds, so the bounds
					// are set to the drawable's minimum size before it is attached.
					top.setBounds(0, 0, top.getMinimumWidth(),
							top.getMinimumHeight());
					XzRecommendFragment.getErrorText(fragment).setCompoundDrawables(null, top, null, null);
					XzRecommendFragment.getListView(fragment).setPullLoadEnable(true);
					XzRecommendFragment.getListView(fragment).setPullRefreshEnable(true);
					// Online: the alert header inside the list is hidden.
					fragment.alterLayout.setVisibility(View.GONE);
				} else {
					XzRecommendFragment.getErrorText(fragment).setText(R.string.network_exception);
					Drawable top = fragment.getResources().getDrawable(
							R.drawable.news_icon_without_comment);
					top.setBounds(0, 0, top.getMinimumWidth(),
							top.getMinimumHeight());
					XzRecommendFragment.getErrorText(fragment).setCompoundDrawables(null, top, null, null);
					// Offline: both pull gestures are turned off, and they stay off until a
					// connected broadcast turns them back on.
					XzRecommendFragment.getListView(fragment).setPullLoadEnable(false);
					XzRecommendFragment.getListView(fragment).setPullRefreshEnable(false);
					fragment.alterLayout.setVisibility(View.VISIBLE);
				}
			} else {
				// No active network gets the same offline look as a network that is not connected.
				XzRecommendFragment.getErrorText(fragment).setText(R.string.network_exception);
				Drawable top = fragment.getResources().getDrawable(
						R.drawable.news_icon_without_comment);
				top.setBounds(0, 0, top.getMinimumWidth(),
						top.getMinimumHeight());
				XzRecommendFragment.getErrorText(fragment).setCompoundDrawables(null, top, null, null);
				XzRecommendFragment.getListView(fragment).setPullLoadEnable(false);
				XzRecommendFragment.getListView(fragment).setPullRefreshEnable(false);
				fragment.alterLayout.setVisibility(View.VISIBLE);
			}
		}
	}

}
