/*
 * Shows one subscription source's home page, with its logo, name, description and subscribe toggle
 * above a paged list of its article blocks. requestPage asks the source manager for the next page
 * through a callback. showNews passes the returned blocks to appendBlocks, which groups them and
 * either prepends them on a refresh or appends them on a load more. The loading flag and a
 * one-second delayed runnable keep one load in flight at a time. A broadcast receiver registered
 * in onCreate patches article state into the shared block list, which onResume then redraws.
 */
package com.alnedex.xiaozhi.subscribe.ui;

import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnedex.core.utils.NetWorkUtil;
import com.alnedex.se.SourceManager;
import com.alnedex.se.model.FlowNews;
import com.alnedex.se.model.FlowNewsBlock;
import com.alnedex.se.model.FlowNewsinfo;
import com.alnedex.se.model.rss.RssInfo;
import com.alnedex.xiaozhi.R;
import com.alnedex.xiaozhi.application.BaseActivity;
import com.alnedex.core.widget.xlistview.XListView;

import java.util.ArrayList;

import unnamed.ImageLoader2;
import unnamed.FlowNewsAdapter;
import unnamed.RetryClickListener;
import unnamed.LoadMoreRunnable2;
import unnamed.RefreshRunnable2;
import unnamed.RssInfoListCallback;

/**
 * 订阅号主页
 *
 */
public class RssHomeActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener {
	protected SourceManager sourceManager; 
	RssHomeActivity$MyBroadcastReceiver receiver;
	public AnimationDrawable loadingAnim;					// 动画
	
	private ImageButton backButton;
	
	private RssCheckedView checkedView;
	private ImageView logoImage;
	private TextView nameText;
	private TextView sloganText;
	
	private XListView newsList;
	
	private RssInfo rssInfo;
	
	private FlowNewsAdapter newsAdapter;					// 列表适配器
	private Handler handler;
	
	/**
	 * Package-private so that RssHomeActivity$MyBroadcastReceiver can write the last broadcast
	 * article and its positions; onResume refreshes the list only once this is set.
	 */
	FlowNewsinfo currentNewsInfo;
	int newsPosition;
	int blockPosition;
	String sourceClass;
	
	private ImageView loadingImage;
	private TextView emptyView;
	
	/**
	 * Each inner list is a group holding one block; the adapter and the receiver share this list
	 * object, so after initViews it must be changed in place rather than replaced.
	 */
	private ArrayList<ArrayList<FlowNewsBlock>> blocks = new ArrayList<ArrayList<FlowNewsBlock>>();
	
	/**
	 * Next page to request; requestPage sends it and then increments it, so the first request is
	 * page 1 and the next is page 2.
	 */
	protected int page = 1;							// 页码
	
	private boolean networkAvailable = true;				// 网络是否可用
	/**
	 * True when no load is in progress; onRefresh and onLoadMore clear it and finishLoading sets
	 * it again.
	 */
	private boolean loading = true;							// 刷新是否结束
	
	/**
	 * 添加图文到当前列表中
	 * 每个新闻块单独成组，类型为1的新闻块放在列表首位
	 */
	private void appendBlocks(ArrayList<FlowNewsBlock> newBlocks, boolean isRefresh) {
		ArrayList<ArrayList<FlowNewsBlock>> tempBlocks = new ArrayList<ArrayList<FlowNewsBlock>>();
		for (int i = 0; i < newBlocks.size(); i++) {
			FlowNewsBlock newsBlock = newBlocks.get(i);
			ArrayList<FlowNewsBlock> blockGroup = new ArrayList<FlowNewsBlock>();

			if (newsBlock == null)
				continue;
			// Empty blocks are skipped, so every group holds one block with a non-null first
			// article, and that is what makes the get(0).get(0) lookups below safe.
			if ((newsBlock.getNewsinfos() == null) || (newsBlock.getNewsinfos().size() == 0) || (newsBlock.getNewsinfos().get(0) == null))
				continue;

			// A type 1 block goes to the front and replaces an earlier type 1 group there, so a
			// batch keeps at most one, the last; for example types 2, 1, 3, 1 give the groups
			// [second 1], [2], [3].
			if (newsBlock.getType() == 1) {
				blockGroup.add(newsBlock);
				if (tempBlocks.size() > 0)
					if (tempBlocks.get(0).get(0).getType() == 1)
						tempBlocks.set(0, blockGroup);
					else
						tempBlocks.add(0, blockGroup);
				else
					tempBlocks.add(0, blockGroup);
			} else {
				blockGroup.add(newsBlock);
				tempBlocks.add(blockGroup);
			}
		}
		
		if (isRefresh) {
			// On a refresh any leading type 1 group is dropped and the new batch goes in front; on
			// a load more the batch is added at the end.
			if (blocks.size() > 0)
				if (blocks.get(0).get(0).getType() == 1) {
					blocks.remove(0);
				}
			blocks.addAll(0, tempBlocks);
		} else
			blocks.addAll(tempBlocks);
		
		if (blocks.size() > 0) {
			emptyView.setVisibility(View.GONE);
			newsList.setVisibility(View.VISIBLE);
		} else {
			emptyView.setVisibility(View.VISIBLE);
			newsList.setVisibility(View.GONE);
		}
		newsAdapter.notifyDataSetChanged();
	}
	
	/**
	 * 供广播接收器访问新闻块列表
	 */
	public static ArrayList<ArrayList<FlowNewsBlock>> getBlocks(RssHomeActivity activity) {
		return activity.blocks;
	}
	
	private void initViews() {
		handler = new Handler();		
		sourceManager = SourceManager.getInstance(getApplicationContext(), RssHomeActivity.class.getName());
		rssInfo = getIntent().getParcelableExtra("extra_item");
		// Replaces the field's initial list before the adapter is created, so the adapter is bound
		// to this instance.
		blocks = new ArrayList<ArrayList<FlowNewsBlock>>();
		
		backButton = (ImageButton) findViewById(R.id.title_left_btn);
		backButton.setOnClickListener(this);
		checkedView = (RssCheckedView) findViewById(R.id.rss_check_tv);
		checkedView.setRssInfo(this.rssInfo);
		
		logoImage = (ImageView) findViewById(R.id.logo_img);
		String url = "";
		// url stays empty if reading it throws.
		try {
			url = rssInfo.getUrl();
		} catch (Exception e) {
		}
		ImageLoader2.getInstance(this).displayImage(this, logoImage, url, "centerCrop", 0);
		
		nameText = (TextView) findViewById(R.id.name_tv);
		nameText.setText(rssInfo.getName());
		sloganText = (TextView) findViewById(R.id.slogan_tv);
		sloganText.setText(rssInfo.getItr());
		
		newsList = (XListView) findViewById(R.id.rss_news_list);
		newsAdapter = new FlowNewsAdapter(this, blocks, "RssHomeActivity");
		newsList.setAdapter(newsAdapter);
		newsList.setPullLoadEnable(true);
		newsList.setPullRefreshEnable(false);
		newsList.setXListViewListener(this);
		
		loadingImage = (ImageView) findViewById(R.id.rss_load_image_id);
		loadingImage.setBackgroundResource(R.anim.loading_xiaozhi);
		loadingAnim = (AnimationDrawable) loadingImage.getBackground();
		
		emptyView = (TextView)findViewById(R.id.empty_listview_id);
		emptyView.setOnClickListener(new RetryClickListener(this));
		
		// networkAvailable is checked once in onCreate; without a network the empty view shows the
		// network message and no page is requested.
		if (networkAvailable) {
			requestPage();
			loadingAnim.start();
		}
		else {
			emptyView.setVisibility(View.VISIBLE);
			loadingImage.setVisibility(View.GONE);
			newsList.setVisibility(View.GONE);
			emptyView.setText(R.string.network_exception);
		}
	}
	
	/**
	 * 停止下拉列表加载更多
	 */
	private void stopLoadMore() {
		newsList.stopLoadMore();
	}
	
	/**
	 * 加载新闻列表
	 */
	private void requestPage() {
		sourceManager.getRssInfoList(new RssInfoListCallback(this), rssInfo.getId(), page++);
	}
	
	/**
	 * 停止加载更多
	 */
	public void finishLoading(){
		// Marks loading as finished so the next pull is accepted, and hides the first-load
		// animation and the load-more footer.
		loading = true;
		loadingAnim.stop();
		loadingImage.setVisibility(View.GONE);
		stopLoadMore();
	}
	
	/**
	 * 显示新闻图文
	 */
	public void showNews(FlowNews flowNews, boolean isRefresh) {
		appendBlocks(flowNews.getNewsBlocks(), isRefresh);
	}
	
	/**
	 * 刷新新闻列表事件
	 */
	@Override
	public void onRefresh() {
		if (NetWorkUtil.isNetworkAvailable(RssHomeActivity.this) && loading) {
			loading = false;
			handler.postDelayed(new LoadMoreRunnable2(this), 1000);
		}
	}

	/**
	 * 加载更多新闻
	 */
	@Override
	public void onLoadMore() {
		// Each accepted pull posts its load one second later, and further pulls are ignored until
		// finishLoading runs.
		if (NetWorkUtil.isNetworkAvailable(RssHomeActivity.this) && loading) {
			loading = false;
			handler.postDelayed(new RefreshRunnable2(this), 1000);
		}
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.title_left_btn:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rss_home);
		
		// The views, the first request and the receiver are set up only when an intent is present.
		if (getIntent() != null) {
			networkAvailable = NetWorkUtil.isNetworkAvailable(RssHomeActivity.this);
			initViews();
			receiver = new RssHomeActivity$MyBroadcastReceiver(this);
			IntentFilter filter = new IntentFilter();
			// The receiver further filters broadcasts of this action by their extra_class extra.
			filter.addAction("xiaozhi_flowNewsblock_broadcast");
			registerReceiver(receiver, filter);
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		unregisterReceiver(receiver);
		sourceManager.unRegister(RssHomeActivity.class.getName());
	}
	
	@Override
    public void onResume() {
        super.onResume();
        if(currentNewsInfo!=null){
        	newsAdapter.notifyDataSetChanged();
        }
    }
}
