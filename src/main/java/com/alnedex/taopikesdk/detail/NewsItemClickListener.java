/*
 * Opens the news detail for a tapped row.
 */
package com.alnedex.taopikesdk.detail;

import android.view.View;
import android.widget.AdapterView;

import com.alnedex.taopikesdk.helper.ActivityLauncher;

class NewsItemClickListener implements AdapterView.OnItemClickListener {

	private final DetailActivity activity;

	NewsItemClickListener(DetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The row position is used unchanged as the index into newsdata, so rows must match that
		// list one to one.
		ActivityLauncher.startNewsDetail(activity,
				activity.topicDetail.newsdata.get(position));
	}

}
