/*
 * Applies a search download result to the fragment's RSS list and pull-to-refresh news list. The
 * first response, seen as a pull list with no adapter, builds the section headers and an optional
 * load-more footer, fills the RSS items and sets both adapters. Every response then appends news,
 * advances the page and updates the footer and empty state. Success and failure both end the
 * pull-down and loading animations, and both return early once the fragment is detached or its
 * activity is finishing.
 */
package com.alnedex.xiaozhi.search.fragment;

import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alnedex.se.callback.DownloadCallback;
import com.alnedex.se.model.search.SearchResult;
import com.alnedex.xiaozhi.R;
import com.alnedex.xiaozhi.subscribe.util.ConnectivityObservers;

class SearchResultDownloadCallback extends DownloadCallback {
	
    final SearchResultFragment fragment;
	/**
	 * Only the value 2 is tested: an empty news response with direction 2 turns off further
	 * pull-up.
	 */
	final int direction;

    SearchResultDownloadCallback(SearchResultFragment fragment,
			int direction) {
        this.fragment = fragment;
		this.direction = direction;
	}
	
	@Override
	public void onSuccess(Object object) {
		// A non-SearchResult object throws ClassCastException here; a null object passes the cast
		// and is handled as an empty result.
		SearchResult data = (SearchResult) object;
		handleResult(data);
	}

	/**
	 * 方法说明： 处理返回的数据
	 */
	public void handleResult(SearchResult data) {
		// Skip all view work once the fragment has no context or activity, or the activity is
		// finishing.
		if (fragment.getContext() == null || fragment.getActivity() == null || fragment.getActivity().isFinishing())
			return;

		// Counts stay zero for a null result or any missing or empty section, so later branches
		// only test the counts.
		int rssCount = 0;
		int newsCount = 0;
		if (data != null && data.rssData != null && data.rssData.array != null
				&& data.rssData.array.size() > 0) {
			rssCount = data.rssData.array.size();
		}
		if (data != null && data.newsData != null && data.newsData.array != null
				&& data.newsData.array.size() > 0) {
			newsCount = data.newsData.array.size();
		}

		// A null adapter marks the first response; headers, footers and adapters are attached here
		// once, otherwise they would be added again on every page.
		if (fragment.pullListView.getAdapter() == null) {
			if (rssCount > 0) {
				TextView rssTips = (TextView) LayoutInflater.from(
						fragment.getContext()).inflate(R.layout.search_result_tips, null);
				rssTips.setText(fragment.getText(R.string.search_result_rss_title));
				// 30 dp in pixels for the current density, e.g. 90 px at density 3.0.
				int rssTipHeight = (int) TypedValue.applyDimension(
						TypedValue.COMPLEX_UNIT_DIP, 30, fragment.getResources()
								.getDisplayMetrics());
				rssTips.setHeight(rssTipHeight);
				fragment.listView.addHeaderView(rssTips);

				// With hasmore equal to 1, a footer is added whose click hands the keyword to the
				// fragment's listener rather than paging in this list.
				if (data.rssData.hasmore == 1) {
					View footerView = LayoutInflater.from(fragment.getContext()).inflate(R.layout.search_rss_more_footer,null);
					footerView.setOnClickListener(new LoadMoreClickListener(this));
					fragment.listView.addFooterView(footerView);
				}
				
				// headerLayout enters the pull list only when RSS results exist, and before the
				// news title so that section sits above it.
				fragment.pullListView.addHeaderView(fragment.headerLayout);
			}

			if (newsCount > 0) {
				TextView newsTips = (TextView) LayoutInflater.from(
						fragment.getContext()).inflate(R.layout.search_result_tips, null);
				newsTips.setText(fragment.getText(R.string.search_result_news_title));
				int newsTipHeight = (int) TypedValue.applyDimension(
						TypedValue.COMPLEX_UNIT_DIP, 30, fragment.getResources()
								.getDisplayMetrics());
				newsTips.setHeight(newsTipHeight);
				fragment.pullListView.addHeaderView(newsTips);
			}
			
			// The news adapter is set even with no results, so the null-adapter check is false on
			// every later response.
			if (rssCount <= 0 && newsCount <= 0) {
				fragment.pullListView.setAdapter(fragment.newsAdapter);
			} else {
				if (rssCount > 0) {
					// RSS items are replaced, not appended, and only from this first response.
					fragment.rssList.clear();
					fragment.rssList.addAll(data.rssData.array);
				}
				fragment.listView.setAdapter(fragment.rssAdapter);
				fragment.pullListView.setAdapter(fragment.newsAdapter);
				// The RSS list is sized to calculateListHeight's result, taken after its adapter
				// is set.
				ViewGroup.LayoutParams params = fragment.listView.getLayoutParams();
				params.height = fragment.calculateListHeight(fragment.listView);
				fragment.listView.setLayoutParams(params);
				
				ConnectivityObservers.register(fragment.subscribeObserver);
			}
		}
		
		// News is appended on every response; page advances only when news arrived, so an empty
		// response leaves it unchanged.
		if (newsCount > 0) {
			fragment.newsList.addAll(data.newsData.array);
			fragment.page++;
			fragment.newsAdapter.notifyDataSetChanged();
			// The threshold uses the total loaded, not this page: a first page of 8 hides the
			// footer, a second of 8 (16 total) shows it.
			if (fragment.newsList.size() >= 10) {
				fragment.pullListView.ensureFooterView();
			} else {
				fragment.pullListView.hideFooter();
			}
		} else {
			// Only an empty pull-up ends paging: pull-up and auto pull-up are disabled and the
			// footer shows the no-more text; an empty pull-down keeps paging on.
			if (direction == 2) {
				fragment.pullListView.setPullUpEnabled(false);
				fragment.pullListView.setAutoPullUpEnabled(false);
				fragment.pullListView.setFootViewText(fragment.getResources().getString(R.string.xlistview_footer_hint_all_no_click));
			}
		}
		
		// The empty state applies only when this response is empty and no items are already shown.
		if (rssCount <= 0 && newsCount <= 0 && fragment.newsList.isEmpty() && fragment.rssList.isEmpty()) {
			// Zero divider plus the empty-view height shows the empty state; the else branch
			// restores a 1 px divider.
			fragment.pullListView.setDividerHeight(0);
			fragment.pullListView.applyEmptyViewHeight();
		}else {
			fragment.pullListView.setDividerHeight(1);
			fragment.pullListView.removeEmptyView();
		}
		
		// Reached on every success past the detach check, so the list is always shown and both
		// animations stopped.
		fragment.pullListView.setVisibility(View.VISIBLE);
		fragment.pullListView.finishPullDownLoading();//加载完成
		
		fragment.loadingLayout.stopLoading();
	}
	
	@Override
	public void onFailure(String reason) {
		// Failure changes no data; behind the same detach check it only stops both animations.
		if (fragment.getContext() == null || fragment.getActivity() == null || fragment.getActivity().isFinishing())
			return;
		
		fragment.pullListView.finishPullDownLoading();//加载失败
		fragment.loadingLayout.stopLoading();
	}
}
