/*
 * Searches RSS sources for the keyword in the "data" argument and lists them with pull-to-load
 * paging. onCreateView runs initData, initViews, initListeners and loadData in that order. Results
 * come back through RssSearchCallback into resultRunnable. Connectivity updates reach
 * RssLoadObserver, and subscription changes reach RssUpdateObserver. onDestroy removes each
 * registration.
 */
package com.alnedex.xiaozhi.search.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alnedex.se.discover.DiscoverManager;
import com.alnedex.se.event.EventEye;
import com.alnedex.se.model.rss.RssInfo;
import com.alnedex.xiaozhi.R;
import com.alnedex.xiaozhi.application.BaseFragment;
import com.alnedex.xiaozhi.subscribe.adapter.RssListAdapter;
import com.alnedex.xiaozhi.subscribe.callback.ResultCallback;
import com.alnedex.xiaozhi.subscribe.util.ConnectivityObservers;
import com.alnedex.xiaozhi.subscribe.widget.ILoadingRelativeLayout;
import com.alnedex.xiaozhi.subscribe.widget.INetLinearLayout;
import com.alnedex.xiaozhi.subscribe.widget.PullEventListener;
import com.alnedex.xiaozhi.subscribe.widget.PullListView;

import java.util.ArrayList;

public class SearchRssFragment extends BaseFragment {
	
	private INetLinearLayout netLayout;
	PullListView pullListView;
	ILoadingRelativeLayout loadingLayout;
	
	ArrayList<RssInfo> rssList;
	RssListAdapter rssAdapter;
	
	private DiscoverManager discoverManager;
	
	SearchRssHandler handler=null;
	
	private ResultCallback listener;
	
	private String keyword = "";
	/**
	 * Next page to request; RssResultRunnable increments it after each non-empty result.
	 */
	int page = 1;
	
	public SearchRssFragment() {
		
	}
	
	public static SearchRssFragment newInstance(Bundle args){
		SearchRssFragment fragment = new SearchRssFragment();
		fragment.setArguments(args);
		return fragment;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// rssObserver is set by a field initializer, so it is non-null here.
		EventEye.registerObserver("ACTION_RSS", rssObserver);
		
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		
		loadingLayout = (ILoadingRelativeLayout)inflater.inflate(R.layout.fragment_search_rss, container, false);
		
		initData();
		initViews(loadingLayout);
		initListeners();
		loadData();
		
		return loadingLayout;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		// netLayout and discoverManager are set in onCreateView, so this relies on the view having
		// been created.
		netLayout.unregisterObserver();
		ConnectivityObservers.unregister(subscribeObserver);
		
		EventEye.unRegisterrObserver("ACTION_RSS", rssObserver);
		// Uses the same SearchResultFragment class name that initData passed to
		// DiscoverManager.getInstance, so registration and removal match.
		discoverManager.unRegister(SearchResultFragment.class.getName());
		
		super.onDestroy();
	}
	
	@Override
	public void onDetach() {
		super.onDetach();
	}
	
	private void initData(){
		handler = new SearchRssHandler();
		
		if(getArguments()!=null)
			keyword = getArguments().getString("data");
		// A null "data" value becomes "". Unlike in SearchResultFragment, the keyword is not saved
		// to history here.
		if(keyword == null)
			keyword = "";
		
		rssList = new ArrayList<RssInfo>();
		rssAdapter = new RssListAdapter(getContext(), rssList);
		
		discoverManager = DiscoverManager.getInstance(getContext(), SearchResultFragment.class.getName());
	}
	
	private void initViews(View view){
		netLayout = (INetLinearLayout)view.findViewById(R.id.netLayout);
		pullListView = (PullListView)view.findViewById(R.id.pullListView_rss); 
	}
	
	private void initListeners(){
		netLayout.registerObserver();
		ConnectivityObservers.register(subscribeObserver);
	}
	
	private void loadData(){
		
		// The adapter is attached while the list is still invisible; RssResultRunnable makes the
		// list visible.
		pullListView.setAdapter(rssAdapter);
		pullListView.setPullEventListener(pullListener);
		pullListView.setVisibility(View.INVISIBLE);
		loadingLayout.startLoading();
		handler.postDelayed(new SearchRssRefreshRunnable(this), 50);
	}
	
	final void loadSearchResult(int page){
		// Sends keyword with the page field. The page argument goes into RssSearchCallback, where
		// RssResultRunnable compares it with 2.
		discoverManager.getSearchRSSResult(
				 new RssSearchCallback(this, page),
				keyword,this.page);
	}
	
	public void setListener(ResultCallback listener) {
		this.listener = listener;
	}

	private EventEye.IObserver rssObserver = new RssUpdateObserver(this);
	
	EventEye.IObserver subscribeObserver = new RssLoadObserver(this);
	
	private PullEventListener pullListener = new SearchRssPullListener(this);
	/**
	 * One shared holder for the latest result; each accepted RssSearchCallback overwrites its
	 * fields before finishing the pull-down.
	 */
	RssResultRunnable resultRunnable = new RssResultRunnable(this);
	
}
