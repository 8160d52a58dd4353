/*
 * Reacts to connectivity broadcasts for a XzTabloidFragment by switching its placeholder text,
 * icon, pull-to-refresh and header alert between an online state and an offline state. It reaches
 * the fragment's views through the fragment's static accessors and the package-level alterLayout
 * field, so those views must exist before the receiver is registered.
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

public class XzTabloidFragment$MyReceiver extends BroadcastReceiver {
	
	final XzTabloidFragment fragment;

	public XzTabloidFragment$MyReceiver(XzTabloidFragment fragment) {
		super();
		this.fragment = fragment;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		// 监听网络连接，包括wifi和移动数据的打开和关闭,以及连接上可用的连接都会接到监听
		if (intent == null || !TextUtils.equals(intent.getAction(), ConnectivityManager.CONNECTIVITY_ACTION)) {
			// Any other action, or a null intent, is ignored.
			return;
		}
		// 获取联网状态的NetworkInfo对象
		NetworkInfo activeNetInfo = ((ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		// A null active network means no connection at all, and it gets the same offline state as
		// a network that is present but not connected.
		if (activeNetInfo != null) {
			// 如果当前的网络连接成功
			if (activeNetInfo.isConnected()) {
				// Going online restores the placeholder shown when a load returns nothing; it does
				// not start a reload.
				XzTabloidFragment.getRefreshText(fragment).setText(
						R.string.loading_error_text);
				Drawable drawable = fragment.getResources()
						.getDrawable(R.drawable.common_no_data);
				// Bounds must be set because setCompoundDrawables draws with the drawable's own
				// bounds rather than its intrinsic size.
				drawable.setBounds(0, 0,
						drawable.getMinimumWidth(),
						drawable.getMinimumHeight());
				XzTabloidFragment.getRefreshText(fragment)
						.setCompoundDrawables(null, drawable, null,
								null);
				// Pull refresh is allowed again only when connected; both offline branches turn it
				// off.
				XzTabloidFragment.getListView(fragment).setPullRefreshEnable(true);
				fragment.alterLayout.setVisibility(View.GONE);
			} else {
				// 网络异常提示
				XzTabloidFragment.getRefreshText(fragment).setText(
						R.string.network_exception);
				Drawable drawable = fragment.getResources()
						.getDrawable(
								R.drawable.common_network_error);
				drawable.setBounds(0, 0,
						drawable.getMinimumWidth(),
						drawable.getMinimumHeight());
				XzTabloidFragment.getRefreshText(fragment)
						.setCompoundDrawables(null, drawable, null,
								null);
				XzTabloidFragment.getListView(fragment).setPullRefreshEnable(false);
				fragment.alterLayout.setVisibility(View.VISIBLE);
			}
		} else {
			// 网络异常提示
			XzTabloidFragment.getRefreshText(fragment).setText(
					R.string.network_exception);
			Drawable drawable = fragment.getResources().getDrawable(
					R.drawable.common_network_error);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),
					drawable.getMinimumHeight());
			XzTabloidFragment.getRefreshText(fragment)
					.setCompoundDrawables(null, drawable, null, null);
			XzTabloidFragment.getListView(fragment).setPullRefreshEnable(false);
			fragment.alterLayout.setVisibility(View.VISIBLE);
		}
		
	}
}
