/*
 * Listens for connectivity-change broadcasts and updates the owning fragment's status text to
 * match. A connected active network shows the loading label with a progress icon. A disconnected
 * or missing network shows the network-error label with a broken icon. It reaches the text view
 * through the fragment's static accessor, so the fragment's views must already exist; the fragment
 * registers this receiver in onViewCreated, after its views are built.
 */
package com.alnedex.xiaozhi.main.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.alnedex.xiaozhi.R;

public class RSSFirstFragment$MyReceiver extends BroadcastReceiver{
	final RSSFirstFragment fragment;
	
	public RSSFirstFragment$MyReceiver(RSSFirstFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		
		// Intents with any other action are ignored; the fragment's filter only asks for
		// connectivity changes.
		if(intent!=null&&TextUtils.equals(intent.getAction(), ConnectivityManager.CONNECTIVITY_ACTION))
		{
			ConnectivityManager cManager=(ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info=cManager.getActiveNetworkInfo();
			// A null active network means no network at all, so the outer else branch treats it
			// the same as a disconnected one.
			if (info != null)
			{
				if (info.isConnected())
				{
					RSSFirstFragment.getStatusText(fragment).setText(R.string.loading);
					Drawable top = fragment.getResources().getDrawable(
							R.drawable.loading_progress_base_3);
					// setCompoundDrawables draws with the bounds as given, so the bounds are set
					// to the drawable's minimum size first.
					top.setBounds(0, 0, top.getMinimumWidth(), top.getMinimumHeight());
					RSSFirstFragment.getStatusText(fragment).setCompoundDrawables(null, top, null, null);
				}
				else
				{
					RSSFirstFragment.getStatusText(fragment).setText(R.string.network_error);
					Drawable top = fragment.getResources().getDrawable(
							R.drawable.loading_progress_broken);
					top.setBounds(0, 0, top.getMinimumWidth(), top.getMinimumHeight());
					RSSFirstFragment.getStatusText(fragment).setCompoundDrawables(null, top, null, null);
				}
			}
			else
			{
				RSSFirstFragment.getStatusText(fragment).setText(R.string.network_error);
				Drawable top = fragment.getResources().getDrawable(
						R.drawable.loading_progress_broken);
				top.setBounds(0, 0, top.getMinimumWidth(), top.getMinimumHeight());
				RSSFirstFragment.getStatusText(fragment).setCompoundDrawables(null, top, null, null);
			}
		}

	}

	
}
