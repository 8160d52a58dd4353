/*
 * A broadcast receiver bound to one fragment that rewrites the fragment's refresh text and its top
 * icon when a connectivity broadcast arrives. A connected active network gets the loading-error
 * text with the no-data icon. No active network, or one that is not connected, gets the
 * network-exception text with its own icon. Null intents and any other action are ignored.
 */
package com.alnedex.xiaozhi.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.alnedex.xiaozhi.R;

/**
 * 网络状态广播，并更新图标
 */
public class RSSFirstFragment$MyReceiver extends BroadcastReceiver {
	/**
	 * The fragment whose refresh TextView is changed, reached through
	 * RSSFirstFragment.getRefreshText.
	 */
	final RSSFirstFragment fragment;

	public RSSFirstFragment$MyReceiver(RSSFirstFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent == null) {
			return;
		}
		String action = intent.getAction();
		if (TextUtils.equals(action, ConnectivityManager.CONNECTIVITY_ACTION)) {
			ConnectivityManager connectivityManager = (ConnectivityManager)
					context.getSystemService(Context.CONNECTIVITY_SERVICE);
			// A null active network means there is no network at all; it is handled in the else
			// branch the same way as a disconnected one.
			NetworkInfo networkInfo = connectivityManager
					.getActiveNetworkInfo();
			if (networkInfo != null) {
				if (networkInfo.isConnected()) {
					RSSFirstFragment.getRefreshText(fragment).setText(
							R.string.loading_error_text);
					Drawable drawable = fragment.
							getResources().getDrawable(R.drawable.user_center_no_data);
					// setCompoundDrawables draws the drawable within its own bounds, so the bounds
					// are set to its minimum size first; without this the icon would not show.
					drawable.setBounds(0, 0, drawable.getMinimumWidth(),
							drawable.getMinimumHeight());
					RSSFirstFragment.getRefreshText(fragment).setCompoundDrawables(null, drawable,
							null, null);
				} else {
					// Present but not connected, for example while the network is still
					// connecting, counts as no network.
					RSSFirstFragment.getRefreshText(fragment).setText(
							R.string.network_exception);
					Drawable drawable = fragment
							.getResources().getDrawable(
									R.drawable.news_icon_without_comment);
					drawable.setBounds(0, 0, drawable.getMinimumWidth(),
							drawable.getMinimumHeight());
					RSSFirstFragment.getRefreshText(fragment).setCompoundDrawables(null, drawable,
							null, null);
				}
				return;
			} else {
				RSSFirstFragment.getRefreshText(fragment).setText(
						R.string.network_exception);
				Drawable drawable = fragment
						.getResources().getDrawable(
								R.drawable.news_icon_without_comment);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(),
						drawable.getMinimumHeight());
				RSSFirstFragment.getRefreshText(fragment).setCompoundDrawables(null, drawable,
						null, null);
				return;
			}
		}

	}
}
