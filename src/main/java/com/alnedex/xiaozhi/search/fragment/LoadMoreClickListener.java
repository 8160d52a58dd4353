/*
 * Handles clicks on the footer placed under RSS results when more exist: it sends the fragment's
 * keyword under "data" to the fragment's listener with code 4, and does nothing when no listener
 * is set.
 */
package com.alnedex.xiaozhi.search.fragment;

import android.os.Bundle;
import android.view.View;

class LoadMoreClickListener implements View.OnClickListener {
	final SearchResultDownloadCallback downloadCallback;

	LoadMoreClickListener(SearchResultDownloadCallback downloadCallback) {
        this.downloadCallback = downloadCallback;
	}
	
	@Override
	public void onClick(View v) {
		if (downloadCallback.fragment.listener != null) {
			Bundle bundle = new Bundle();
			bundle.putString("data", downloadCallback.fragment.keyword);
			downloadCallback.fragment.listener.onResult(4, bundle);
		}
	}
	
}
