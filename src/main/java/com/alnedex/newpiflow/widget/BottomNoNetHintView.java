package com.alnedex.newpiflow.widget;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * The "no network" bar at the bottom of a screen; a tap opens the system's network settings.
 */
public class BottomNoNetHintView extends TextView implements View.OnClickListener {

	public BottomNoNetHintView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
		// Needed when the context is not an activity; starting an activity from any other context
		// without a new task fails.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		getContext().startActivity(intent);
	}

	/**
	 * Removes this view as its own click listener, so taps no longer open the settings.
	 */
	public void release() {
		setOnClickListener(null);
	}
}
