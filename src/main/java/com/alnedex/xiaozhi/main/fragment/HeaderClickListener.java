package com.alnedex.xiaozhi.main.fragment;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

/**
 * The no-network header opens the system's network settings.
 */
class HeaderClickListener implements View.OnClickListener {

	final XzTabloidFragment fragment;

	HeaderClickListener(XzTabloidFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// Acts only while the no-network bar shows. Otherwise taps have no effect.
		if (fragment.alterLayout.getVisibility() != View.VISIBLE) {
			return;
		}
		// Some devices lack this settings screen, so the error is logged instead.
		try {
			fragment.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
		} catch (Exception e) {
			XzTabloidFragment.getLog(fragment).e(e.toString());
		}
	}
}
