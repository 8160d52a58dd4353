/*
 * Runs a keyword search screen with two kinds of results: matching subscription sources, fetched
 * synchronously and shown in a header list, and paged article results requested asynchronously
 * through the search manager with a callback. A tap on the search button reads the trimmed
 * keyword, shows the loading state and calls runSearch. runSearch resets paging, checks the
 * network and the keyword's characters, fills the source header and asks for page 1 of articles.
 * Pull-up loading is throttled by a flag and a one-second delayed runnable, and showState switches
 * among four mutually exclusive layouts.
 */
package com.alnedex.xiaozhi.search.ui;

import android.annotation.SuppressLint;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.alnedex.core.log.CommonLog;
import com.alnedex.core.log.LogFactory;
import com.alnedex.core.utils.ButtonUtil;
import com.alnedex.core.utils.NetWorkUtil;
import com.alnedex.core.utils.StringUtils;
import com.alnedex.core.utils.KeyBoardUtils;
import com.alnedex.core.utils.ToastUtils;
import com.alnedex.se.NContext;
import com.alnedex.se.SearchManager;
import com.alnedex.se.model.FlowNewsinfo;
import com.alnedex.se.model.rss.RssInfo;
import com.alnedex.xiaozhi.R;
import com.alnedex.xiaozhi.application.BaseActivity;
import com.alnedex.core.widget.xlistview.XListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Observer;

import unnamed.SearchResultAdapter;
import unnamed.SearchRssAdapter;
import unnamed.SearchTextWatcher;
import unnamed.SearchItemClickListener;
import unnamed.HotLabelCallback;
import unnamed.HotLabelClickListener;
import unnamed.SearchResultCallback;
import unnamed.DelayedLoadRunnable;
import unnamed.SearchSubsAddObserver;
import unnamed.SearchSubsDeleteObserver;

/**
 * 搜索界面
 *
 */
public class SearchActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener {

	private CommonLog log = LogFactory.createLog();
	
	private LinearLayout searchHeaderLayout;
	private ListView rssListView;
	private View headerView;
	
	private LinearLayout rssHeaderLayout;

	// 页面各状态
	private LinearLayout defaultLayout, resultLayout, noResultLayout;
	private ImageView loadingImage;

	private ImageButton backButton;
	private Button searchButton;
	private EditText searchEdit;
	private XListView resultList; //搜索的结果

	private SearchManager searchManager;			// 搜索管理对象
	SimpleDateFormat dateFormat;					// 时间格式化
	AnimationDrawable loadingAnim;					// 动画

	private HotSearchViewGroup hotLabelGroup;		// 热门标签容器
	private SearchRssAdapter rssAdapter;			// 订阅源搜索结果适配器
	private SearchResultAdapter searchAdapter;		// 图文搜索结果适配器

	private List<RssInfo> rssInfos;					// 订阅源搜索结果列表
	private List<FlowNewsinfo> newsInfos;			// 图文搜索结果列表
	private List<String> hotLabels;					// 热门标签列表

	/**
	 * Starts empty and is replaced by the trimmed edit text only when the search button is tapped,
	 * so typing alone does not change what loadSearchResults asks for.
	 */
	private String keyword = "";					// 搜索关键词
	/**
	 * Holds the last requested article page; runSearch and resetResults set it to 0 and
	 * loadSearchResults pre-increments it, so a new search asks for page 1, then 2, and so on.
	 */
	private int page = 0;							// 页码
	/**
	 * While true, loadSearchResults sends no new request; runSearch clears it before starting a
	 * fresh search.
	 */
	private boolean searching = false;				// 是否正在搜索
	private Handler handler;						// 异步执行的句柄

	/**
	 * Gate for pull-up loading: onLoadMore clears it before posting the delayed load and
	 * enableLoadMore sets it back, so repeated pulls during the one-second wait queue only one
	 * load.
	 */
	private boolean loadEnabled = true;				// 加载控制flag

	private Observer addSubsObserver = new SearchSubsAddObserver(this);
	private Observer deleteSubsObserver = new SearchSubsDeleteObserver(this);
	
	/**
	 * 设置页面状态
	 */
	private void showState(int state) {
		// Only 1 (default), 2 (results), 3 (no results) and 4 (loading) are handled, and any other
		// value leaves the views untouched; each state shows exactly one of the four views and
		// only state 4 runs the loading animation.
		switch (state) {
		case 1: // 默认
			defaultLayout.setVisibility(View.VISIBLE);
			resultLayout.setVisibility(View.GONE);
			noResultLayout.setVisibility(View.GONE);
			loadingImage.setVisibility(View.GONE);
			loadingAnim.stop();
			break;
		case 2: // 有结果
			defaultLayout.setVisibility(View.GONE);
			resultLayout.setVisibility(View.VISIBLE);
			noResultLayout.setVisibility(View.GONE);
			loadingImage.setVisibility(View.GONE);
			loadingAnim.stop();
			break;
		case 3: // 无结果
			defaultLayout.setVisibility(View.GONE);
			resultLayout.setVisibility(View.GONE);
			noResultLayout.setVisibility(View.VISIBLE);
			loadingImage.setVisibility(View.GONE);
			loadingAnim.stop();
			break;
		case 4: // 加载中
			defaultLayout.setVisibility(View.GONE);
			resultLayout.setVisibility(View.GONE);
			noResultLayout.setVisibility(View.GONE);
			loadingImage.setVisibility(View.VISIBLE);
			loadingAnim.start();
			break;
		default:
			break;
		}
	}

	/**
	 * 页面初始化
	 */
	private void initViews() {
		defaultLayout = (LinearLayout) findViewById(R.id.search_default_layout);
		resultLayout = (LinearLayout) findViewById(R.id.search_result_layout);
		noResultLayout = (LinearLayout) findViewById(R.id.search_no_result_layout);
		loadingImage = (ImageView) findViewById(R.id.search_image_id);
		// The animation is set as the background and read back as an AnimationDrawable so that
		// showState can start and stop it.
		loadingImage.setBackgroundResource(R.anim.loading_xiaozhi);
		loadingAnim = (AnimationDrawable) loadingImage.getBackground();

		backButton = (ImageButton) findViewById(R.id.search_back_btn);
		backButton.setOnClickListener(this);
		searchButton = (Button) findViewById(R.id.search_btn);
		searchButton.setOnClickListener(this);
		searchEdit = (EditText) findViewById(R.id.search_edt);
		searchEdit.addTextChangedListener(new SearchTextWatcher(this));
		resultList = (XListView) findViewById(R.id.xListView_search_id);
		resultList.setPullLoadEnable(true);
		resultList.setPullRefreshEnable(false);
		resultList.setXListViewListener(this);
		resultList.setOnItemClickListener(new SearchItemClickListener(SearchActivity.this));

		hotLabelGroup = (HotSearchViewGroup) findViewById(R.id.search_hot_label_group);
		// The header holding the source list and the article section header is inflated separately
		// and added to the result list before that list's adapter is set.
		headerView = LayoutInflater.from(this).inflate(R.layout.activity_search_headerlist, null);
		rssListView = (ListView)headerView.findViewById(R.id.ListView_search_header_id);
		rssHeaderLayout = (LinearLayout)headerView.findViewById(R.id.rssheader_listview_id);
		searchHeaderLayout = (LinearLayout)headerView.findViewById(R.id.searchheader_listview_id);
		resultList.addHeaderView(headerView);
		rssInfos = new ArrayList<RssInfo>();
		rssAdapter = new SearchRssAdapter(SearchActivity.this, rssInfos);
		rssListView.setAdapter(rssAdapter);
		newsInfos = new ArrayList<FlowNewsinfo>();
		searchAdapter = new SearchResultAdapter(this, newsInfos);
		resultList.setAdapter(searchAdapter);
		hotLabels = new ArrayList<String>();
		// Registered here and removed in onDestroy with the same keys and the same observer
		// instances.
		NContext.getInstance().getNotificationCenter().addObserver("add_subs_rssinfo", addSubsObserver);
		NContext.getInstance().getNotificationCenter().addObserver("delete_subs_rssinfo", deleteSubsObserver);
	}
	
	/**
	 * 初始化搜索库
	 */
	@SuppressLint("SimpleDateFormat")
	private void initSearchManager() {
		handler = new Handler();
		dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
		// The tag passed here must match the one given to unRegister in onDestroy.
		searchManager = SearchManager.getInstance(getApplicationContext(), "SearchActivity");
		// Hot labels arrive through a callback; the next line needs hotLabelGroup, so initViews
		// must already have run.
		searchManager.getHotLabel(new HotLabelCallback(this));
		hotLabelGroup.setOnLabelClickListener(new HotLabelClickListener(this));
	}

	/**
	 * 查询
	 */
	private void runSearch() {
		// 重置页码
		page = 0;
		// Both lists are cleared before the network and input checks, so an early return leaves
		// them empty while the default layout is shown.
		searching = false;
		rssInfos.clear();
		newsInfos.clear();
		
		// 判断网络是否可用
		if (!NetWorkUtil.isNetworkAvailable(this)) {
			ToastUtils.showLong(this, R.string.network_exception);
			showState(1);
			return;
		}
		
		// 检测合法输入
		if (!isLegalInput(this.keyword)) {
			ToastUtils.showLong(SearchActivity.this, getResources().getString(R.string.search_illegal_character));
			showState(1);
			return;
		}

		// 收起输入法
		KeyBoardUtils.closeKeybord(searchEdit, this);
		
		// The source search returns its list directly, unlike the article search below, which
		// answers through a callback.
		rssInfos.addAll(searchManager.searchRssInfoList(keyword));
		if (rssInfos.size() > 0) {
			rssHeaderLayout.setVisibility(View.VISIBLE);
			rssAdapter.setKeyword(keyword);
			rssAdapter.notifyDataSetChanged();
			// Sized to its content because the source list sits inside the header of another
			// scrolling list.
			setListViewHeight(rssListView);
		} else {
			rssHeaderLayout.setVisibility(View.GONE);
		}

		// 执行图文搜索
		loadSearchResults();
	}

	/**
	 * 重置搜索结果
	 */
	private void resetResults() {
		// 重置页码
		page = 0;
		rssInfos.clear();
		newsInfos.clear();

		if (rssAdapter != null) {
			rssAdapter.notifyDataSetChanged();
		}
		
		if (searchAdapter != null) {
			searchAdapter.notifyDataSetChanged();
		}
		
		showState(1);
	}

	/**
	 * 停止下拉列表刷新、加载
	 */
	private void stopRefreshAndLoad() {
		resultList.stopRefresh();
		resultList.stopLoadMore();
	}

	/**
	 * 加载搜索结果
	 */
	public void loadSearchResults() {
		searchHeaderLayout.setVisibility(View.VISIBLE);
		rssListView.setVisibility(View.VISIBLE);
		if (!searching) {
			searching = true;
			// page is incremented before use, so after runSearch sets it to 0 the first request is
			// for page 1.
			searchManager.getSearchResult(keyword, ++page, new SearchResultCallback(this));
		}
	}
	
	/**
	 * 动态设置ListView的高度
	 */
	public void setListViewHeight(ListView listView) {
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter != null) {
			int totalHeight = 0;
			int count = listAdapter.getCount();
			// Starts from 10 rather than 0, giving 10 pixels beyond the rows; for example three
			// rows of 50 px with a 2 px divider give 10 + 150 + 2 * 2 = 164.
			totalHeight = 10;
			for (int i = 0; i < count; i++) {
				// Each row is built without a recycled view and measured with an unspecified spec
				// (0) to read its natural height.
				View listItem = listAdapter.getView(i, null, listView);
				listItem.measure(0, 0);
				totalHeight += listItem.getMeasuredHeight();
			}
			
			ViewGroup.LayoutParams params = listView.getLayoutParams();
			// Dividers sit between rows, hence count - 1; runSearch calls this only when the list
			// is non-empty.
			params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
			listView.setLayoutParams(params);
		}
	}
	
	/**
	 * 判断输入是否合法
	 */
	public boolean isLegalInput(String sql) {
		// indexOf returns -1 when a pattern is absent, so each term is 0 when missing and at least
		// 1 when present, and the sum is 0 only when none of the six patterns occurs; for example
		// "a;b" gives 0 + 2 + 0 + 0 + 0 + 0 = 2 and is rejected.
		int res = sql.indexOf("'") + 1 + (sql.indexOf(";") + 1) + (sql.indexOf("1=1") + 1) + (sql.indexOf("|") + 1) + (sql.indexOf("<") + 1) + (sql.indexOf(">") + 1);
		return res == 0;
	}

	// ====
	// 
	// 事件
	//
	// ====

	/**
	 * 刷新新闻列表事件
	 */
	@Override
	public void onRefresh() {
		// 不使用
	}

	/**
	 * 加载更多新闻
	 */
	@Override
	public void onLoadMore() {
		if (NetWorkUtil.isNetworkAvailable(SearchActivity.this) && loadEnabled) {
			loadEnabled = false;
			// The load runs one second later through DelayedLoadRunnable, and loadEnabled stays
			// false until enableLoadMore is called.
			handler.postDelayed(new DelayedLoadRunnable(this), 1000);
		}
	}

	/**
	 * 中断加载状态
	 */
	public void enableLoadMore() {
		// Re-opens the gate cleared in onLoadMore and hides the list's refresh and load-more
		// indicators.
		loadEnabled = true;
		stopRefreshAndLoad();
	}

	/**
	 * 点击事件
	 */
	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.search_back_btn:
			finish();
			break;
		case R.id.search_btn:
			// Ignores a repeat tap on the search button that ButtonUtil.isFastDoubleClick reports
			// as too quick.
			if (ButtonUtil.isFastDoubleClick(R.id.search_btn))
				return;
			
			keyword = searchEdit.getText().toString().trim();
			if (StringUtils.isEmpty(keyword))
				ToastUtils.showLong(SearchActivity.this, R.string.search_no_text_warn);
			else {
				// The loading state is shown first; runSearch switches back to the default state
				// if the network or keyword check fails.
				showState(4);
				runSearch();
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);
		
		// initViews must run first, because initSearchManager uses hotLabelGroup and showState
		// uses loadingAnim, both of which are set there.
		initViews();
		initSearchManager();	
		showState(1);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the search manager under the tag used in initSearchManager, then removes the
		// observers added in initViews.
		searchManager.unRegister("SearchActivity");
		NContext.getInstance().getNotificationCenter().removeObserver("add_subs_rssinfo", addSubsObserver);
		NContext.getInstance().getNotificationCenter().removeObserver("delete_subs_rssinfo", deleteSubsObserver);
	}

}
