/*
 * Fragment presenting a paged feed of FlowNewsinfo items from PiflowInfoManager in a pull list,
 * asking a file cache for items on start and saving its first ten items to that cache on destroy.
 * onCreateView runs initData, initViews, bindListeners and initList; requestData sends requests
 * keyed by the first or last item id depending on pull direction, with results going to
 * LoadCallback. onResume empties the list and schedules a refresh when needRefresh is set. The
 * ACTION_RSS observer, activity broadcast receiver, connectivity observer and network layout
 * registered in onCreate and bindListeners are released in onDestroy.
 */
package com.alnedex.xiaozhi.subscribe.fragment;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alnedex.core.utils.ObjectSaveUtils;
import com.alnedex.se.PiflowInfoManager;
import com.alnedex.se.event.EventEye;
import com.alnedex.se.model.flownew.FlowNewsinfo;
import com.alnedex.xiaozhi.R;
import com.alnedex.xiaozhi.application.BaseFragment;
import com.alnedex.xiaozhi.application.XZAplication;
import com.alnedex.xiaozhi.subscribe.adapter.FlowNewsAdapter;
import com.alnedex.xiaozhi.subscribe.util.ConnectivityObservers;
import com.alnedex.xiaozhi.subscribe.widget.INetLinearLayout;
import com.alnedex.xiaozhi.subscribe.widget.PullEventListener;
import com.alnedex.xiaozhi.subscribe.widget.PullListView;

import java.util.ArrayList;

public class RSSDefaultPinterestFragment extends BaseFragment{
	public static final String TAG = RSSDefaultPinterestFragment.class.getName(); 
	private RelativeLayout headerLayout;
	private ImageView topButton;
	private INetLinearLayout netLayout;
	PullListView listView;
	UiHandler handler = null;
	ArrayList<FlowNewsinfo> feedItems;
	FlowNewsAdapter adapter;

	private PiflowInfoManager piflowManager;
	/**
	 * Checked and cleared by onResume; when true the list is emptied and reloaded from page one.
	 */
	boolean needRefresh = false;
	/**
	 * Counts every requestData call for the fragment's lifetime; only the first forces id 0.
	 */
	private int requestCount = 0;
	int pageNumber = 1;
	ContainerCommandListener listener;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		EventEye.registerObserver("ACTION_RSS", rssObserver);
		getActivity().registerReceiver(flowBlockReceiver, new IntentFilter("xiaozhi_flowNewsblock_broadcast"));
		// Registered under TAG and released by unRegister(TAG) in onDestroy.
		piflowManager = PiflowInfoManager.getInstance(getContext(),TAG);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View contentView = inflater.inflate(R.layout.subscribe_fragment_pinterest, container, false);
		initData();
		initViews(contentView);		
		bindListeners();
		initList();
		return contentView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onResume() {
		super.onResume();
		if(needRefresh){
			needRefresh = false;
			feedItems.clear();
			adapter.notifyDataSetChanged();
			pageNumber = 1;
			listView.hideFooter();
			// Posted 50 ms after the list is cleared; onDestroy removes it if still pending.
			handler.postDelayed(new RefreshRunnable(this), 50);
		}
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
		clickListener = null;
		headerLayout.setOnClickListener(null);
		topButton.setOnClickListener(null);
		setListener(null);
		cacheTask = null;
		// Removes all pending runnables, including a delayed RefreshRunnable, so none runs after
		// destruction.
		handler.removeCallbacksAndMessages(null);
		ConnectivityObservers.unregister(observer);
		EventEye.unRegisterrObserver("ACTION_RSS", rssObserver);
		getActivity().unregisterReceiver(flowBlockReceiver);
		netLayout.unregisterObserver();
		piflowManager.unRegister(TAG);

		// Caches at most the first ten items: 25 items saves 10, 3 saves 3, and an empty list
		// writes nothing.
		int capacity = Math.min(feedItems.size(), 10);
		if(capacity > 0){
			ArrayList<FlowNewsinfo> temp = new ArrayList<FlowNewsinfo>(capacity);
			temp.addAll(feedItems.subList(0, capacity));
			// Same cache key that initList reads, so the next instance can start from these items.
			ObjectSaveUtils.asyncWriteToFileCache(XZAplication.getInstance(), "cache_RSSDefaultPinterestFragment", temp, null);
		}

		super.onDestroy();
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

	/**
	 * 初始化数据结构
	 */
	private void initData(){
		handler = new UiHandler();
		feedItems = new ArrayList<FlowNewsinfo>();
		adapter = new FlowNewsAdapter(getContext(), feedItems);
	}

	/**
	 * 获取视图引用
	 */
	private void initViews(final View contentView){
		headerLayout = (RelativeLayout) contentView.findViewById(R.id.pinterest_top);
		topButton = (ImageView) headerLayout.findViewById(R.id.top);
		netLayout = (INetLinearLayout)contentView.findViewById(R.id.pinterest_net_error);
		listView = (PullListView) contentView.findViewById(R.id.pinterest_list);
	}

	/**
	 * 视图绑定监听
	 */
	private void bindListeners(){
		headerLayout.setOnClickListener(clickListener);
		topButton.setOnClickListener(clickListener);
		netLayout.registerObserver();
		ConnectivityObservers.register(observer);
	}

	/**
	 * 加载相关初始化
	 */
	private void initList(){
		listView.setVisibility(View.VISIBLE);
		listView.setAdapter(adapter);
		listView.setPullEventListener(scrollListener);

		// Reads back the list written in onDestroy; CacheResponseListener receives the result
		// asynchronously.
		ObjectSaveUtils.asyncreadFromFileCache(XZAplication.getInstance(), "cache_RSSDefaultPinterestFragment", new CacheResponseListener(this));
	}

	/**
	 * 滚动至条目列表顶部
	 */
	public void scrollToTop(){
		listView.smoothScrollToPosition(0);
		listView.startPullDownLoading();
	}

	/**
	 * 发送数据请求
	 * @param pull 1 按首条id请求，2 按末条id请求
	 */
	final void requestData(int pull){
		long version_id = 0;
		// Example: with a first item id 90 and last item id 10, pull 1 uses 90 and pull 2 uses 10;
		// any other pull value keeps 0.
		if(1 == pull){
			if(feedItems.size() > 0){
				version_id = feedItems.get(0).id;//最新id
			}			
		}else if(2 == pull){
			if(feedItems.size() > 0){
				version_id = feedItems.get(feedItems.size() - 1).id;
			}else{
				// An empty list with pull 2 only ends the pull-down state here; the request below
				// is still sent with id 0.
				listView.finishPullDownLoading();
			}
		}            		

		requestCount ++;
		// The very first request made by this instance always uses id 0, whatever the list holds.
		if(requestCount == 1){
			version_id = 0;
		}
		piflowManager.getSuFlowsNew(new LoadCallback(this, pull),
				(1 != pull ? pageNumber : 1), pull, 2, version_id,  0);
		Log.v("requestData", "pull:"+pull+" pageNumber:"+pageNumber+" final_request_id:"+version_id);
	}

	private View.OnClickListener clickListener = new ToolbarClickListener(this);
	private PullEventListener scrollListener = new LoadStateListener(this);


	DataUpdateRunnable cacheTask = new DataUpdateRunnable(this);
	/** 网络连接监控 */
	EventEye.IObserver observer = new DataReadyObserver(this);
	private EventEye.IObserver rssObserver = new CommandObserver(this);
	private BroadcastReceiver flowBlockReceiver = new NewsReadReceiver2(this);

	/**
	 * 绑定一个行为监听
	 */
	public void setListener(ContainerCommandListener listener) {
		this.listener = listener;
	}
}
