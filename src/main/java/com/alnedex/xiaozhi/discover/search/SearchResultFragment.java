package com.alnedex.xiaozhi.discover.search;

import android.app.Fragment;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alnedex.core.config.Result;
import com.alnedex.se.callback.DownloadCallback;
import com.alnedex.se.discover.DiscoverManager;
import com.alnedex.se.model.flownew.FlowNewsinfo;
import com.alnedex.se.model.search.SearchResult;
import com.alnedex.xiaozhi.R;
import com.alnedex.xiaozhi.common.StartOtherActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索结果: 按 SearchKey 搜新闻, 列出标题, 点一条打开新闻详情
 */
public class SearchResultFragment extends Fragment {

	/**
	 * The tag names the request and is used again to unregister it in onDestroy.
	 */
	private static final String TAG = "SearchResultFragment";

	/**
	 * Rows are added in the same order as newsList, so a row's position indexes this list.
	 */
	private final List<FlowNewsinfo> newsList = new ArrayList<FlowNewsinfo>();
	private ArrayAdapter<String> adapter;
	private TextView stateText;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		FrameLayout root = new FrameLayout(getActivity());
		ListView listView = new ListView(getActivity());
		adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				StartOtherActivity.startNewsDetail(getActivity(), newsList.get(position));
			}
		});
		root.addView(listView);
		stateText = new TextView(getActivity());
		stateText.setGravity(Gravity.CENTER);
		stateText.setText(R.string.xiaobao_loading);
		root.addView(stateText, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT));
		// Without arguments, an empty keyword is searched.
		String keyword = getArguments() == null ? "" : getArguments().getString("SearchKey", "");
		DiscoverManager.getInstance(getActivity(), TAG).getSearchResult(new DownloadCallback<SearchResult>() {

			@Override
			public void onSuccess(SearchResult result) {
				// A reply that arrives after the fragment has left its activity is dropped.
				if (getActivity() == null) {
					return;
				}
				newsList.clear();
				// A non-OK code or missing data shows as "no result", not as an error.
				if (result != null && result.getCode() == Result.OK && result.newsData != null) {
					newsList.addAll(result.newsData.array);
				}
				adapter.clear();
				for (FlowNewsinfo news : newsList) {
					adapter.add(news.title);
				}
				// The loading text becomes the "no result" text, visible only when the list is
				// empty.
				stateText.setText(R.string.search_no_result);
				stateText.setVisibility(newsList.isEmpty() ? View.VISIBLE : View.GONE);
			}

			@Override
			public void onFailure(String info) {
				if (getActivity() != null) {
					stateText.setText(info);
					stateText.setVisibility(View.VISIBLE);
				}
			}
		}, keyword, 1);
		return root;
	}

	@Override
	public void onDestroy() {
		// Unregisters under the same tag the request used.
		DiscoverManager.getInstance(getActivity(), TAG).unRegister(TAG);
		super.onDestroy();
	}
}
