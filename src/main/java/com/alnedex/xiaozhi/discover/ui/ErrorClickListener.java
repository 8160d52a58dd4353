package com.alnedex.xiaozhi.discover.ui;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

/**
 * 没有网络的提示条: 打开系统的网络设置
 */
class ErrorClickListener implements View.OnClickListener {

	final XiaoBaoFragment fragment;

	ErrorClickListener(XiaoBaoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// Starting the activity can throw, for example when nothing handles this action. The
		// exception is logged rather than rethrown.
		try {
			fragment.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
		} catch (Exception e) {
			XiaoBaoFragment.getLog(fragment).e(e.toString());
		}
	}
}
