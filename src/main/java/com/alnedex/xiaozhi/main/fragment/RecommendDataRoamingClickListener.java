/*
 * Opens the system data roaming settings when tapped.
 */
package com.alnedex.xiaozhi.main.fragment;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

class RecommendDataRoamingClickListener implements View.OnClickListener {

	final XzRecommendFragment fragment;

	RecommendDataRoamingClickListener(XzRecommendFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// Any exception from startActivity, such as no activity handling the action or the
		// fragment not being attached, is logged and swallowed.
		try {
			Intent intent = new Intent(Settings.ACTION_DATA_ROAMING_SETTINGS);
			fragment.startActivity(intent);
		} catch (Exception e) {
			fragment.log5.e("IllegalStateException e: " + e.toString());
		}
	}

}
