/*
 * On tap, swaps the list's empty-state text for its loading image, starts loadAnim and triggers a
 * refresh through internalListener.
 */
package com.alnedex.taopikesdk.widget;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
	final CustomListView listView;

	RetryClickListener(CustomListView customListView) {
		listView = customListView;
	}

	@Override
	public void onClick(View v) {
		listView.emptyText.setVisibility(View.GONE);
		listView.loadImage.setVisibility(View.VISIBLE);
		listView.loadAnim.start();
		listView.internalListener.onRefresh();
	}
}
