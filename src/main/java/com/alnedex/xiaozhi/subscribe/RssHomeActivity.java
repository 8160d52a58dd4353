/*
 * Shows one feed, passed in as the "extra_item" parcelable, as a header with its image, name and
 * itr text above a paged list of its news items. onCreate builds the views and then the data, and
 * only when an intent is present. initData registers a broadcast receiver and two notification
 * observers, which onDestroy releases, and requests the first page when the network is up. Pages
 * are requested with a RssInfoListCallback, and results reach newsList through addFlowNews, which
 * calls addNewsList. Refresh and load-more requests are gated by the loading flag until
 * resetLoading reopens it, and static accessors expose private views and state to the helper
 * objects.
 */
package com.alnedex.xiaozhi.subscribe;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnedex.core.utils.GildeImageLoader;
import com.alnedex.core.utils.NetWorkUtil;
import com.alnedex.se.NContext;
import com.alnedex.se.SourceManager;
import com.alnedex.se.model.flownew.FlowNews;
import com.alnedex.se.model.flownew.FlowNewsinfo;
import com.alnedex.se.model.rss.RssInfo;
import com.alnedex.xiaozhi.R;
import com.alnedex.xiaozhi.application.BaseActivity;
import com.alnedex.xiaozhi.main.adapter.FlowNewsAdapter;
import com.alnedex.xiaozhi.subscribe.ui.RssCheckedView;
import com.alnedex.core.widget.xlistview.XListView;

import java.util.ArrayList;
import java.util.Observer;

public class RssHomeActivity extends BaseActivity implements XListView.IXListViewListener, View.OnClickListener {
	private RelativeLayout rootLayout;
	private View dividerView;

	private TextView titleView;
	private ImageButton backButton;

	private RssCheckedView checkedView;

	private LinearLayout headerLayout;
	private ImageView headerImage;
	private TextView headerTitleView;
	private TextView headerCountView;

	private XListView listView;
	private ImageView loadingView;
	private TextView emptyView;
	public AnimationDrawable loadingAnimation;
	private ArrayList<FlowNewsinfo> newsList = new ArrayList<>();
	
	private FlowNewsAdapter newsAdapter;

	private int[] savedLocation;

	protected SourceManager sourceManager;

	private Handler handler;

	private RssInfo rssInfo;

	/**
	 * Next page number to request. loadRssInfoList sends the current value and then increments it,
	 * so the first call asks for page 1 and leaves 2.
	 */
	protected int page = 1;

	/**
	 * Gate for onRefresh and onLoadMore. While it is true, either one may schedule a request,
	 * which clears the flag; resetLoading sets it back to true.
	 */
	private boolean loading = true;
	MyBroadcastReceiver receiver;
	
	private int[] location = new int[2];
	/**
	 * Details of the last news item reported by the broadcast receiver. Once lastNewsInfo is
	 * non-null, onResume redraws the list.
	 */
	FlowNewsinfo lastNewsInfo;
	int lastPosition;
	String lastClassName;

	private Observer addSubsObserver = new HomeAddSubsObserver(this);
	private Observer deleteSubsObserver = new HomeDeleteSubsObserver(this);


	/**
	 * Example of a refresh: [type-0 A, B] refreshed with [C, D] becomes [C, D, B]; without
	 * refresh, items are appended. Afterwards the loading view is always hidden. A non-empty list
	 * enables pull-to-load, while an empty list shows the empty view and keeps pull-to-load off.
	 */
	private void addNewsList(ArrayList<FlowNewsinfo> newsBlocks, boolean refresh) {
		if (refresh) {
			// drop the old header entry before putting the refreshed items in front
			if (newsList.size() > 0 && newsList.get(0).getType() == 0) {
				newsList.remove(0);
			}
			newsList.addAll(0, newsBlocks);
		} else {
			newsList.addAll(newsBlocks);
		}

		if (newsList.size() > 0) {
			loadingView.setVisibility(View.GONE);
			emptyView.setVisibility(View.GONE);
			listView.setPullLoadEnable(true);
		} else {
			loadingView.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
			listView.setPullLoadEnable(false);
		}

		newsAdapter.notifyDataSetChanged();
	}

	public static int[] getLocation(RssHomeActivity activity) {
		return activity.location;
	}

	public static int[] setSavedLocation(RssHomeActivity activity, int[] location) {
		activity.savedLocation = location;
		return location;
	}

	public static TextView getHeaderTitleView(RssHomeActivity activity) {
		return activity.headerTitleView;
	}

	public static int[] getSavedLocation(RssHomeActivity activity) {
		return activity.savedLocation;
	}

	public static TextView getTitleView(RssHomeActivity activity) {
		return activity.titleView;
	}

	private void initViews() {
		rootLayout = (RelativeLayout) findViewById(R.id.rl_rss_home_root);
		dividerView = findViewById(R.id.v_rss_home_divider);

		titleView = (TextView) findViewById(R.id.tv_rss_home_title);
		backButton = (ImageButton) findViewById(R.id.ib_back);
		backButton.setOnClickListener(this);

		checkedView = (RssCheckedView) findViewById(R.id.rcv_rss_home_checked);

		// Inflated without a parent and added as a list header, so the feed's image and name
		// scroll together with the news items.
		headerLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.rss_home_list_item_layout, null);
		headerImage = (ImageView) headerLayout.findViewById(R.id.iv_photo);
		headerTitleView = (TextView) headerLayout.findViewById(R.id.tv_title);
		headerCountView = (TextView) headerLayout.findViewById(R.id.tv_itr);

		listView = (XListView) findViewById(R.id.xlv_rss_home_list);
		listView.addHeaderView(headerLayout);
		listView.setOnScrollListener(new NewsListScrollListener(this));

		loadingView = (ImageView) findViewById(R.id.iv_loading_view);
		loadingView.setBackgroundResource(R.drawable.load_more);
		// The background set just above is cast to AnimationDrawable. initData starts it when the
		// first page is requested, and resetLoading stops it.
		loadingAnimation = (AnimationDrawable) loadingView.getBackground();
		emptyView = (TextView)findViewById(R.id.tv_empty_view);
		emptyView.setOnClickListener(new RetryClickListener(this));
	}

	public static RelativeLayout getRootLayout(RssHomeActivity activity) {
		return activity.rootLayout;
	}

	private void initData() {
		
		// Receives item updates sent on "xiaozhi_flowNewsblock_broadcast"; it is unregistered in
		// onDestroy.
		receiver = new MyBroadcastReceiver();
		IntentFilter filter = new IntentFilter("xiaozhi_flowNewsblock_broadcast");
		registerReceiver(receiver, filter);		
		
		NContext.getInstance().getNotificationCenter().addObserver("add_subs_rssinfo", addSubsObserver);

		NContext.getInstance().getNotificationCenter().addObserver("delete_subs_rssinfo", deleteSubsObserver);

		handler = new Handler();
		// Keyed by this class's name, the same key that onDestroy passes to unRegister.
		sourceManager = SourceManager.getInstance(getApplicationContext(), RssHomeActivity.class.getName());
		
		rssInfo = (RssInfo) getIntent().getParcelableExtra("extra_item");
		checkedView.setRssInfo(rssInfo);
		// Falls back to an empty URL when the feed or its url is missing.
		String imageUrl = "";
		if(rssInfo != null && rssInfo.url!= null){
			imageUrl = rssInfo.url;
		}
		
		GildeImageLoader.getInstance(this).loadImageLoaderAll(this, headerImage, imageUrl, "centerCrop", 0);
		
		titleView.setText(rssInfo.name);
		headerTitleView.setText(rssInfo.name);
		headerCountView.setText(rssInfo.itr);
		

		newsAdapter = new FlowNewsAdapter(this,newsList,"RssHomeActivity",false);
		listView.setAdapter(newsAdapter);

		// Both pull gestures start disabled. addNewsList turns pull-to-load on once the list has
		// items.
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(false);
		listView.setXListViewListener(this);

		// When offline, nothing is requested: the empty view shows the network-off text and the
		// loading view is hidden.
		if (NetWorkUtil.isNetworkAvailable(this)) {
			loadRssInfoList();
			loadingAnimation.start();
		} else {
			emptyView.setVisibility(View.VISIBLE);
			loadingView.setVisibility(View.GONE);
			emptyView.setText(R.string.net_disabled);
		}

	}

	public static View getDividerView(RssHomeActivity activity) {
		return activity.dividerView;
	}

	private void stopRefreshing() {
		listView.stopLoading();
	}

	public static TextView getEmptyView(RssHomeActivity activity) {
		return activity.emptyView;
	}

	/**
	 * page++ sends the current page and then advances it, so each call, from any caller, asks for
	 * the next page.
	 */
	private void loadRssInfoList() {
		sourceManager.getRssInfoList(new RssInfoListCallback(this), rssInfo.id, page++);
	}

	public static ImageView getLoadingView(RssHomeActivity activity) {
		return activity.loadingView;
	}

	public static void reloadRssInfoList(RssHomeActivity activity) {
		activity.loadRssInfoList();
	}

	public static XListView getListView(RssHomeActivity activity) {
		return activity.listView;
	}

	public static ArrayList getNewsList(RssHomeActivity activity) {
		return activity.newsList;
	}

	public static RssCheckedView getCheckedView(RssHomeActivity activity) {
		return activity.checkedView;
	}

	@Override
	public void onRefresh() {
		// Needs both a network connection and no pending request. The work is posted one second
		// later, and loading stays false until resetLoading runs.
		if (NetWorkUtil.isNetworkAvailable(this) && loading) {
			loading = false;
			handler.postDelayed(new RefreshRunnable(this), 1000);
		}
	}

	public void addFlowNews(FlowNews bean,boolean isRefresh){
		addNewsList(bean.newsBlocks, isRefresh);
	}

	@Override
	public void onLoadMore() {
		// Uses the same gate and one-second delay as onRefresh.
		if (NetWorkUtil.isNetworkAvailable(this) && loading) {
			loading = false;
			handler.postDelayed(new LoadMoreRunnable(this), 1000);
		}
	}

	/**
	 * Reopens the refresh and load-more gate and clears both busy indicators: the full-screen
	 * loading image and the list's own loading state.
	 */
	public void resetLoading() {

		loading = true;
		loadingAnimation.stop();
		loadingView.setVisibility(View.GONE);
		stopRefreshing();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ib_back:
				finish();
				break;

			default:
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without an intent the layout is never set and no setup runs.
		if (getIntent() != null) {
			setContentView(R.layout.activity_rss_home);
			initViews();
			initData();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		NContext.getInstance().getNotificationCenter().removeObserver("add_subs_rssinfo", addSubsObserver);

		NContext.getInstance().getNotificationCenter().removeObserver("delete_subs_rssinfo", deleteSubsObserver);
		
		// Releases the receiver registered in initData; the SourceManager key is released right
		// after.
		unregisterReceiver(receiver);
		sourceManager.unRegister(RssHomeActivity.class.getName());
	}

	@Override
	public void onResume() {
		super.onResume();
		
		// The receiver changes newsList without notifying the adapter, so the redraw happens here
		// once any broadcast has arrived.
		if(lastNewsInfo != null){
			newsAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Applies read-state and count changes for one list position reported by another screen. It
	 * acts only when the broadcast names "RssHomeActivity" as its source, ignoring case.
	 */
	public class MyBroadcastReceiver extends BroadcastReceiver{
		@Override
		public void onReceive(Context context, Intent intent) {
			if(intent != null){
				lastNewsInfo = (FlowNewsinfo) intent.getParcelableExtra("extra_info");
				lastPosition = intent.getIntExtra("extra_position", 0);
				lastClassName = intent.getStringExtra("extra_class");
				if(lastClassName.equalsIgnoreCase("RssHomeActivity") ){
                	FlowNewsinfo flowNewsinfo = null;
					// The position must lie inside the list: with 10 items, 0 through 9 pass and
					// 10 does not.
					if(newsList != null && newsList.size() >= (lastPosition + 1) && lastPosition >= 0){
						flowNewsinfo = newsList.get(lastPosition);
						if(flowNewsinfo == null){
							log.i("flowNewsBlocks is null !!!");
						}else{
							flowNewsinfo.ifread = lastNewsInfo.ifread;
							flowNewsinfo.cnum = lastNewsInfo.cnum;
							// flowNewsinfo.cnum already holds the new count here, so it is
							// compared with the old rnum. A new cnum of 5 against an old rnum of 3
							// gives rnum 5, while a new cnum of 2 against an old rnum of 3 takes
							// the broadcast's rnum.
							if(flowNewsinfo.cnum > flowNewsinfo.rnum){
								flowNewsinfo.rnum = lastNewsInfo.cnum;
							}else{
								flowNewsinfo.rnum = lastNewsInfo.rnum;
							}
							newsList.set(lastPosition, flowNewsinfo);
						}
					}else{
						log.i("flowNewsList is null !!!");
					}
					
				}
			}
		}

	}
}
