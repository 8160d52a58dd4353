/*
 * On tap, opens the system data-roaming settings screen by starting an activity for that settings
 * action from the list's context.
 */
package com.alnedex.taopikesdk.widget;

import android.content.Intent;
import android.view.View;

class RoamingSettingsClickListener implements View.OnClickListener {
	final CustomListView listView;

	RoamingSettingsClickListener(CustomListView customListView) {
		listView = customListView;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent("android.settings.DATA_ROAMING_SETTINGS");
		listView.getContext().startActivity(intent);
	}
}
