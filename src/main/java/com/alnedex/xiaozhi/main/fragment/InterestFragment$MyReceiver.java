/*
 * Switches the owning fragment's no-network interface each time a connectivity broadcast arrives.
 * With a connected active network it restores the retry label and refresh icon, enables
 * pull-to-refresh and hides the tip layout. With a disconnected network or no active network at
 * all, it shows the unavailable label and icon, disables pull-to-refresh and shows the tip. It
 * writes straight into the fragment's retryText, listView and networkTipLayout, so it must be
 * registered only after onCreateView has set them; the fragment registers it in onActivityCreated.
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

public class InterestFragment$MyReceiver extends BroadcastReceiver {

	final InterestFragment fragment;

	public InterestFragment$MyReceiver(InterestFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Only the connectivity action is handled; any other action is ignored.
		if (intent != null && TextUtils.equals(intent.getAction(), ConnectivityManager.CONNECTIVITY_ACTION)) {
			ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo activeNetwork = manager.getActiveNetworkInfo();
			if (activeNetwork != null) {
				if (activeNetwork.isConnected()) {
					fragment.retryText.setText(R.string.text_retry);
					Drawable drawable = fragment.getResources().getDrawable(R.drawable.refresh_click_bg);
					// setCompoundDrawables draws nothing for a drawable without bounds, so the
					// bounds are set to its minimum size first.
					drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
					fragment.retryText.setCompoundDrawables(null, drawable, null, null);
					fragment.listView.setPullRefreshEnable(true);
					fragment.networkTipLayout.setVisibility(View.GONE);
				} else {
					fragment.retryText.setText(R.string.text_network_unavailable);
					Drawable drawable = fragment.getResources().getDrawable(R.drawable.no_network_bg);
					drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
					fragment.retryText.setCompoundDrawables(null, drawable, null, null);
					fragment.listView.setPullRefreshEnable(false);
					fragment.networkTipLayout.setVisibility(View.VISIBLE);
				}
			} else {
				// No active network counts as offline, and gets the same treatment as a
				// disconnected one.
				fragment.retryText.setText(R.string.text_network_unavailable);
				Drawable drawable = fragment.getResources().getDrawable(R.drawable.no_network_bg);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
				fragment.retryText.setCompoundDrawables(null, drawable, null, null);
				fragment.listView.setPullRefreshEnable(false);
				fragment.networkTipLayout.setVisibility(View.VISIBLE);
			}
		}
	}

}
