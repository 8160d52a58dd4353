package com.alnedex.xiaozhi.search.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

/**
 * Sends the tapped history word as action 3 and then posts finishRunnable.
 */
class HotTagItemClickListener implements AdapterView.OnItemClickListener {
	final SearchHistoryHotTagFragment fragment;

	HotTagItemClickListener(SearchHistoryHotTagFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (fragment.listener != null) {
			Bundle data = new Bundle();
			// The position indexes historyList directly, which assumes this list has no header
			// rows.
			data.putString("data", fragment.historyList.get(position));
			fragment.listener.onAction(3, data);
		}
		fragment.handler.post(fragment.finishRunnable);
	}
}
