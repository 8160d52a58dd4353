/*
 * Responds to a click by retrying the load when a network is available, or else by opening the
 * system data roaming settings screen.
 */
package com.alnedex.xiaozhi.detail.ui;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.alnedex.core.utils.NetWorkUtil;

class NetworkSettingsClickListener implements View.OnClickListener {
	
	final NewsDetailH5Activity activity;
	
	NetworkSettingsClickListener(NewsDetailH5Activity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		boolean available = NetWorkUtil.isNetworkAvailable(activity.getApplicationContext());
		if(available) {
			activity.retryLoad();
		} else {
			// startActivity throws when nothing handles the settings action. The exception is
			// caught and only printed, so the click then has no visible effect.
			try {
				Intent intent = new Intent(Settings.ACTION_DATA_ROAMING_SETTINGS);
				activity.startActivity(intent);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
