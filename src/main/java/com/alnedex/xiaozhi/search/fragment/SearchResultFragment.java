/*
 * Shows search results for the keyword passed in the "data" argument. onCreateView builds the
 * screen in a fixed order. initData creates the handler, lists, adapters and DiscoverManager;
 * initViews finds the views; initListeners registers the network and connectivity observers.
 * loadData then hides the list behind the loading view and posts a refresh 50 ms later. onDestroy
 * undoes each registration made in onCreate and initListeners.
 */
package com.alnedex.xiaozhi.search.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.alnedex.se.discover.DiscoverManager;
import com.alnedex.se.event.EventEye;
import com.alnedex.se.model.flownew.FlowNewsinfo;
import com.alnedex.se.model.rss.RssInfo;
import com.alnedex.xiaozhi.R;
import com.alnedex.xiaozhi.application.BaseFragment;
import com.alnedex.xiaozhi.discover.util.SearchHistory;
import com.alnedex.xiaozhi.search.adapter.SearchResultAdapter;
import com.alnedex.xiaozhi.subscribe.adapter.RssListAdapter;
import com.alnedex.xiaozhi.subscribe.callback.ResultCallback;
import com.alnedex.xiaozhi.subscribe.util.ConnectivityObservers;
import com.alnedex.xiaozhi.subscribe.widget.ILoadingRelativeLayout;
import com.alnedex.xiaozhi.subscribe.widget.INetLinearLayout;
import com.alnedex.xiaozhi.subscribe.widget.PullEventListener;
import com.alnedex.xiaozhi.subscribe.widget.PullListView;

import java.util.ArrayList;

public class SearchResultFragment extends BaseFragment {
	/**
	 * The same name is passed to DiscoverManager.getInstance and to unRegister, so the two calls
	 * refer to the same registration.
	 */
	public static String className = SearchResultFragment.class.getName();
	
	LinearLayout headerLayout;
	
	ListView listView;
	
	private INetLinearLayout netLayout;
	PullListView pullListView;
	ILoadingRelativeLayout loadingLayout;
	
	ArrayList<RssInfo> rssList;
	RssListAdapter rssAdapter;
	
	ArrayList<FlowNewsinfo> newsList;
	SearchResultAdapter newsAdapter;
	
	private DiscoverManager discoverManager;
	
	SearchResultHandler handler=null;
	
	ResultCallback listener;
	
	String keyword = "";
	/**
	 * Page number that loadSearchResult sends with every request.
	 */
	int page = 1;
	
	public SearchResultFragment() {
		
	}
	
	public static SearchResultFragment newInstance(Bundle args){
		SearchResultFragment fragment = new SearchResultFragment();
		fragment.setArguments(args);
		return fragment;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// rssObserver is set by a field initializer, so it already exists here, before onCreate's
		// super call.
		EventEye.registerObserver("ACTION_RSS", rssObserver);
		
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		
		loadingLayout = (ILoadingRelativeLayout)inflater.inflate(R.layout.fragment_search_result, container, false);
		// Inflated without a parent, so it is not attached to any view here.
		headerLayout = (LinearLayout)inflater.inflate(R.layout.rss_list_item_header, null);
		// The order matters: loadData needs the handler from initData and pullListView from
		// initViews, and initListeners needs netLayout.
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
		// netLayout and discoverManager are assigned in onCreateView, so this relies on the view
		// having been created.
		netLayout.unregisterObserver();
		ConnectivityObservers.unregister(subscribeObserver);
		
		EventEye.unRegisterrObserver("ACTION_RSS", rssObserver);
		discoverManager.unRegister(className);
		
		super.onDestroy();
	}
	
	@Override
	public void onDetach() {
		super.onDetach();
	}
	
	private void initData(){
		handler = new SearchResultHandler();
		
		// A null "data" value becomes "" and is not saved. A non-null keyword is stored with
		// SearchHistory.save.
		if(getArguments()!=null)
			keyword = getArguments().getString("data");
		if(keyword == null)
			keyword = "";
		else
			SearchHistory.save(getContext(), keyword);
		
		rssList = new ArrayList<RssInfo>();
		rssAdapter = new RssListAdapter(getContext(), rssList,false);
		
		newsList = new ArrayList<FlowNewsinfo>();
		newsAdapter =  new SearchResultAdapter(getContext(), newsList);
		
		discoverManager = DiscoverManager.getInstance(getContext(), className);
	}
	
	private void initViews(View view){
		
	    listView = (ListView)headerLayout.findViewById(R.id.search_rss);
		
		netLayout = (INetLinearLayout)view.findViewById(R.id.netLayout);
		pullListView = (PullListView)view.findViewById(R.id.pullListView);
	}
	
	private void initListeners(){
		pullListView.setOnItemClickListener(new ResultItemClickListener(this));
		
		netLayout.registerObserver();
		ConnectivityObservers.register(subscribeObserver);
	}
	
	private void loadData(){
		
		pullListView.setPullEventListener(pullListener);
		// The list is hidden but keeps its layout space while loading. The refresh is posted 50 ms
		// later instead of running at once.
		pullListView.setVisibility(View.INVISIBLE);
		loadingLayout.startLoading();
		handler.postDelayed(new SearchResultRefreshRunnable(this), 50);
	}
	
	final void loadSearchResult(int page){
		// Sends keyword with the page field. The page argument goes to
		// SearchResultDownloadCallback.
		discoverManager.getSearchResult( 
				new SearchResultDownloadCallback(this, page),
				keyword,this.page);
	}
	
	public void setListener(ResultCallback listener) {
		this.listener = listener;
	}
	
	/**
	 * Adds up every item's height, measured with an unspecified size, plus one divider between
	 * each pair of rows. For example, three 100 px rows with 2 px dividers give 300 + 2 × 2 = 304.
	 * Each row view is built fresh through getView, so the cost grows with the item count.
	 */
	public int calculateListHeight(ListView listView){
		int totalHeight = 0;
		
		if(listView.getAdapter() == null)
			return  totalHeight;
		
		ListAdapter adapter = listView.getAdapter();
		
		int count = adapter.getCount();
		
		int itemHeight = 0;
		for(int i=0;i<count;i++){
			View item = adapter.getView(i, null, listView);
			if(item != null){
				item.measure(0, 0);
				itemHeight+= item.getMeasuredHeight();
			}
		}
		
		totalHeight =  itemHeight+listView.getDividerHeight()*(adapter.getCount()-1);
		return totalHeight;
	}

	/**
	 * These observers and the pull listener are created with the fragment itself, before any
	 * lifecycle method runs.
	 */
	private EventEye.IObserver rssObserver = new SubscribeStatusObserver(this);
	 
	EventEye.IObserver subscribeObserver = new DataReadyObserver(this); 
	
	private PullEventListener pullListener = new SearchResultPullListener(this);
	
}
