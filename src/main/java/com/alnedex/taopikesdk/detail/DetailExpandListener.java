/*
 * Logs topic_detail_open when the detail text expands and topic_detail_close when it collapses; it
 * changes no view state.
 */
package com.alnedex.taopikesdk.detail;

import android.widget.TextView;

import com.alnedex.analytics.AnalyticsHelper;
import com.alnedex.taopikesdk.widget.ExpandToggleListener;

class DetailExpandListener implements ExpandToggleListener {

	private final DetailActivity activity;

	DetailExpandListener(DetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onExpandChanged(TextView textView, boolean isExpanded) {
		if (isExpanded) {
			AnalyticsHelper.onEvent(activity,
					"topic_detail_open");
		} else {
			AnalyticsHelper.onEvent(activity,
					"topic_detail_close");
		}
	}


}
