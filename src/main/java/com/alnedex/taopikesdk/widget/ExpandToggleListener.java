package com.alnedex.taopikesdk.widget;

import android.widget.TextView;

/**
 * Reports a TextView's expanded or collapsed state after it changes.
 */
public interface ExpandToggleListener {
	void onExpandChanged(TextView tv, boolean expanded);
}
