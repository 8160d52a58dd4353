/*
 * Keeps the recommend page's network status views in step with connectivity broadcasts, which the
 * fragment registers in registerNetworkReceiver. With a connected active network it shows the
 * loading text and reload icon, enables pull-to-refresh and hides the error layout. Otherwise it
 * shows the network error text and icon, disables pull-to-refresh and shows the error layout. It
 * writes straight to the fragment's package-private views, so delivery relies on onCreateView
 * having created them.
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

public class XzRecommendFragment$MyReceiver extends BroadcastReceiver
{
	final XzRecommendFragment fragment;

	public XzRecommendFragment$MyReceiver(XzRecommendFragment fragment)
	{
		super();
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent)
	{
		if ((intent != null) && 
				(TextUtils.equals(intent.getAction(), ConnectivityManager.CONNECTIVITY_ACTION)))
		{
			// "connectivity" is the value of Context.CONNECTIVITY_SERVICE, so this returns the
			// system ConnectivityManager.
			ConnectivityManager cm = (ConnectivityManager)context.getSystemService("connectivity");
			// 获取网络连接的信息
			NetworkInfo networkInfo = cm.getActiveNetworkInfo();
			// A null active network is handled the same as a disconnected one: pull-to-refresh is
			// disabled and the error layout is shown.
			if (networkInfo != null)
				if (networkInfo.isConnected()) {
					this.fragment.statusText.setText(R.string.fragment_recommend_loading);
					Drawable drawable = this.fragment.getResources()
                            .getDrawable(R.drawable.reload_icon);
					// setCompoundDrawables draws with the drawable's current bounds, which start
					// empty. Each branch therefore sets them to the minimum size first; without
					// that the icon would take no space.
					drawable.setBounds(0, 0, drawable.getMinimumWidth(),drawable.getMinimumHeight());
					this.fragment.statusText.setCompoundDrawables(null, drawable,null, null);
					
					this.fragment.listView.setPullRefreshEnable(true);
					this.fragment.networkErrorLayout.setVisibility(View.GONE);
				} else {
					this.fragment.statusText.setText(
							R.string.network_error_info);
					Drawable drawable = this.fragment.getResources()
							.getDrawable(R.drawable.network_error);
					drawable.setBounds(0, 0, drawable.getMinimumWidth(),
							drawable.getMinimumHeight());
					this.fragment.statusText
							.setCompoundDrawables(null, drawable, null,
									null);
					// The pull gesture is switched off while offline and switched back on by the
					// connected branch, so the list cannot start a refresh from the gesture
					// without a network.
					this.fragment.listView.setPullRefreshEnable(false);
					this.fragment.networkErrorLayout.setVisibility(View.VISIBLE);
				}
			else {
				this.fragment.statusText
						.setText(R.string.network_error_info);
				Drawable drawable = this.fragment.getResources()
						.getDrawable(R.drawable.network_error);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(),
						drawable.getMinimumHeight());
				this.fragment.statusText.setCompoundDrawables(null,
						drawable, null, null);
				this.fragment.listView.setPullRefreshEnable(false);
				this.fragment.networkErrorLayout.setVisibility(View.VISIBLE);
			}
		}
	}
}
