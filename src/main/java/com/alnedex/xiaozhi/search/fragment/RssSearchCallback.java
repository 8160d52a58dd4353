/*
 * Download callback for one RSS search request, tagged with the page it was made for. On success
 * it hands the list and page to fragment.resultRunnable and ends the pull-down. On failure it
 * shows a toast and stops both the pull-down and the loading view.
 */
package com.alnedex.xiaozhi.search.fragment;

import android.widget.Toast;

import com.alnedex.se.callback.DownloadCallback;
import com.alnedex.se.model.rss.RssInfo;

import java.util.ArrayList;

class RssSearchCallback extends DownloadCallback {
	final SearchRssFragment fragment;
	final int page;

	RssSearchCallback(SearchRssFragment fragment, int page) {
		this.fragment = fragment;
		this.page = page;
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public void onSuccess(Object resultObj) {
		
		
		handleResult((ArrayList<RssInfo>)(resultObj));
	}
	
	public void handleResult(ArrayList<RssInfo> resultList){
		// Results that arrive after the fragment is detached, or while its activity is finishing,
		// are ignored.
		if(
				fragment.getContext() != null &&
				fragment.getActivity() != null &&
				!fragment.getActivity().isFinishing()
				){
			fragment.resultRunnable.pageStatus = page;
			fragment.resultRunnable.rssList =  resultList;
			fragment.pullListView.finishPullDownLoading();
		}
	}

	@Override
	public void onFailure(String sessionId) {
		if(fragment.getContext() != null &&
				fragment.getActivity() != null &&
				!fragment.getActivity().isFinishing()
				){
			Toast.makeText(fragment.getContext(), "SearchRssFragment.error !", Toast.LENGTH_SHORT).show();
			fragment.pullListView.finishPullDownLoading();
			fragment.loadingLayout.stopLoading();
		}
	}

}
