/*
 * Opens the detail screen for a tapped news row in the search results.
 */
package com.alnedex.xiaozhi.search.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.alnedex.se.model.flownew.FlowNewsinfo;
import com.alnedex.xiaozhi.common.StartOtherActivity;

class ResultItemClickListener implements AdapterView.OnItemClickListener {
	final SearchResultFragment fragment;

	ResultItemClickListener(SearchResultFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// List positions count header views, so they are shifted to newsList indexes. With one
		// header, tapping position 1 opens newsList[0]; tapping the header gives -1, which the
		// bounds check rejects.
		position -= fragment.pullListView.getHeaderViewsCount();
		if(position >= 0 &&fragment.newsList != null && position < fragment.newsList.size() && position >= 0 ){
			FlowNewsinfo news = fragment.newsList.get(position);
			if(news!=null)
			StartOtherActivity.startNewsDetail(fragment.getContext(), news);

		}
	}
}
