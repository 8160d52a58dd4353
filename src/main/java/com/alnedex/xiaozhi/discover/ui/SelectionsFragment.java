/*
 * Discovery "selections" page showing a banner ViewPager with dot indicators, a vertically looping
 * text strip, two top-news cards and a paged hour-hot news list, all inside one ScrollView.
 * onCreateView inflates the layout only once and caches it in rootView; that first time it runs
 * initViews and then initManagers. initManagers creates a SelectionsHandler and starts
 * loadDiscover, which either shows the network-error layout or requests the discover page with a
 * DiscoverPageCallback. The static getters and setters expose private fields, such as topNews,
 * hourHotNews and xiaobaoList, to other classes, including the listeners and callbacks built with
 * this fragment. The public show methods then render whatever those fields hold.
 */
package com.alnedex.xiaozhi.discover.ui;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alnedex.base.datareport.PageJumpType;
import com.alnedex.core.log.CommonLog;
import com.alnedex.core.log.LogFactory;
import com.alnedex.core.utils.GildeImageLoader;
import com.alnedex.core.utils.NetWorkUtil;
import com.alnedex.core.utils.StringUtils;
import com.alnedex.se.discover.DiscoverManager;
import com.alnedex.se.discover.model.Discover;
import com.alnedex.se.discover.model.Xb;
import com.alnedex.se.model.flownew.FlowNewsinfo;
import com.alnedex.se.model.xiaobao.XiaobaoDetail;
import com.alnedex.xiaozhi.R;
import com.alnedex.xiaozhi.application.BaseFragment;
import com.alnedex.xiaozhi.discover.widget.VerticalLoopTextView;
import com.alnedex.xiaozhi.main.fragment.DiscoveryFragment;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;


@SuppressLint("HandlerLeak")
public class SelectionsFragment extends BaseFragment implements
		View.OnClickListener {
	
	private Context context;
	private View rootView;
	private LayoutInflater inflater;
	private VerticalLoopTextView loopTextView;
	private ViewPager viewPager;
	private PagerAdapter pagerAdapter;

	/**
	 * Holds one inflated banner_item per xiaobaoList entry. Its size fixes how many dots initDots
	 * sets up and the valid range in setCurrentDot.
	 */
	private List<RelativeLayout> pageViews;// banner数据源
	private List<XiaobaoDetail> xiaobaoList;

	private DiscoverManager discoverManager;
	private Handler handler;

	private RelativeLayout networkErrorLayout;
	private RelativeLayout loadingLayout;
	private RelativeLayout xzsLayout;
	private LinearLayout loopLayout;
	private LinearLayout bannerContainer;
	/**
	 * A disabled dot marks the selected page and enabled dots are the rest. dotIndex is the one
	 * currently disabled.
	 */
	private ImageView[] dots;

	private int dotIndex;

	private LinearLayout newsContainer;
	private List<FlowNewsinfo> topNews;
	private RelativeLayout firstNewsLayout;
	private RelativeLayout secondNewsLayout;
	private TextView firstNewsTitle, secondNewsTitle;
	private List<FlowNewsinfo> hourHotNews;

	private ListView listView;
	private HourHotAdapter listAdapter;

	private ScrollView scrollView;
	private ImageView refreshButton;
	private LinearLayout refreshLayout;
	public CommonLog log = LogFactory.createLog();
	/**
	 * page counts the pages already shown and starts at 1, so the first showNextHourHotPage call
	 * shows items 5 to 9, not the first five.
	 */
	private int page = 1;
	private final int pageSize = 5;

	private Discover discover;

	static public Discover getDiscover(SelectionsFragment fragment) {
		return fragment.discover;
	}

	static public Discover setDiscover(SelectionsFragment fragment, Discover discover) {
		fragment.discover = discover;
		return discover;
	}

	static public List setXiaobaoList(SelectionsFragment fragment,
			List xiaobaoList) {
		fragment.xiaobaoList = xiaobaoList;
		return xiaobaoList;
	}

	/**
	 * Ignores positions outside pageViews or equal to the current one. Otherwise it selects the
	 * new dot, clears the old one and moves dotIndex. initDots must have filled dots first.
	 */
	private void setCurrentDot(int position) {
		if (position < 0 || position > pageViews.size() - 1
				|| dotIndex == position) {
			return;
		}

		dots[position].setEnabled(false);
		dots[dotIndex].setEnabled(true);

		dotIndex = position;
	}

	/**
	 * firstNewsTitle and secondNewsTitle are not looked up here. showTopNews assigns them, so
	 * their getters return null until it runs.
	 */
	private void initViews(View view) {

		scrollView = (ScrollView) view.findViewById(R.id.scrollview);

		networkErrorLayout = (RelativeLayout) view.findViewById(R.id.loading_error_layout);
		networkErrorLayout.setOnClickListener(this);

		loopTextView = (VerticalLoopTextView) view.findViewById(R.id.vTagTV);

		bannerContainer = (LinearLayout) view.findViewById(R.id.layout_banner_container);

		xzsLayout = (RelativeLayout) view.findViewById(R.id.layout_xzs);
		xzsLayout.setOnClickListener(this);

		viewPager = (ViewPager) view.findViewById(R.id.banner_pager);

		newsContainer = (LinearLayout) view.findViewById(R.id.news_container);

		listView = (ListView) view.findViewById(R.id.lv_hour_hot_news);
		refreshButton = (ImageView) view.findViewById(R.id.iv_refresh24news_btn);
		refreshButton.setOnClickListener(this);
		refreshLayout = (LinearLayout) view.findViewById(R.id.ll_hour_hot_news_btn_parent);
		refreshLayout.setOnClickListener(this);

		loopLayout = (LinearLayout) view.findViewById(R.id.ll_loop);
		loadingLayout = (RelativeLayout) view.findViewById(R.id.loading_layout);

		firstNewsLayout = (RelativeLayout) view.findViewById(R.id.top_news_first);
		secondNewsLayout = (RelativeLayout) view.findViewById(R.id.top_news_second);

	}

	static public void setCurrentDot(SelectionsFragment fragment, int position) {
		fragment.setCurrentDot(position);
	}

	/**
	 * When true, the next scrollToTop skips the scroll and only resets the flag.
	 */
	private boolean scrollPending = false;

	static public boolean setScrollPending(SelectionsFragment fragment,
			boolean scrollPending) {
		fragment.scrollPending = scrollPending;
		return scrollPending;
	}

	static public RelativeLayout getLoadingLayout(SelectionsFragment fragment) {
		return fragment.loadingLayout;
	}

	static public List setTopNews(SelectionsFragment fragment, List topNews) {
		fragment.topNews = topNews;
		return topNews;
	}

	static public LinearLayout getLoopLayout(SelectionsFragment fragment) {
		return fragment.loopLayout;
	}

	static public List setHourHotNews(SelectionsFragment fragment, List hourHotNews) {
		fragment.hourHotNews = hourHotNews;
		return hourHotNews;
	}

	static public LinearLayout getBannerContainer(SelectionsFragment fragment) {
		return fragment.bannerContainer;
	}

	static public LinearLayout getNewsContainer(SelectionsFragment fragment) {
		return fragment.newsContainer;
	}

	@SuppressLint("HandlerLeak")
	private void initManagers() {
		handler = new SelectionsHandler(SelectionsFragment.this);

		discoverManager = DiscoverManager.getInstance(getActivity(),
				DiscoveryFragment.class.getSimpleName().toString());
		loadDiscover();
	}

	static public List getHourHotNews(SelectionsFragment fragment) {
		return fragment.hourHotNews;
	}

	private void loadDiscover() {
		// When offline, only the error layout is shown and no request is made. Tapping that layout
		// retries via onClick.
		if (!NetWorkUtil.isNetworkAvailable(context)) {
			networkErrorLayout.setVisibility(View.VISIBLE);
			return;
		}
		networkErrorLayout.setVisibility(View.GONE);
		discoverManager.getDiscoverPage(new DiscoverPageCallback(this));
	}

	static public Handler getHandler(SelectionsFragment fragment) {
		return fragment.handler;
	}

	private void initDots() {
		// Takes the first pageViews.size() children of R.id.ll as the dots, so that layout must
		// hold at least that many ImageView children. The first dot starts selected. Nothing is
		// done when there are no pages.
		if (pageViews != null && pageViews.size() != 0) {
			LinearLayout linearLayout = (LinearLayout) rootView.findViewById(R.id.ll);
			dots = new ImageView[pageViews.size()];

			// 循环取得小点图片
			for (int i = 0; i < pageViews.size(); i++) {
				dots[i] = (ImageView) linearLayout.getChildAt(i);
				dots[i].setEnabled(true);// 都设为灰色
				dots[i].setTag(i);// 设置位置tag，方便取出与当前位置对应
			}
			dotIndex = 0;
			dots[dotIndex].setEnabled(false);// 设置为白色，即选中状态
		}
	}

	static public RelativeLayout getNetworkErrorLayout(SelectionsFragment fragment) {
		return fragment.networkErrorLayout;
	}

	static public HourHotAdapter getListAdapter(SelectionsFragment fragment) {
		return fragment.listAdapter;
	}

	static public Context getContext(SelectionsFragment fragment) {
		return fragment.context;
	}

	static public List getTopNews(SelectionsFragment fragment) {
		return fragment.topNews;
	}

	static public TextView getFirstNewsTitle(SelectionsFragment fragment) {
		return fragment.firstNewsTitle;
	}

	static public TextView getSecondNewsTitle(SelectionsFragment fragment) {
		return fragment.secondNewsTitle;
	}

	static public List getPageViews(SelectionsFragment fragment) {
		return fragment.pageViews;
	}

	static public List getXiaobaoList(SelectionsFragment fragment) {
		return fragment.xiaobaoList;
	}

	private int[] tabIcons = new int[] { R.drawable.news_normal, R.drawable.news_selected };

	static public int[] getTabIcons(SelectionsFragment fragment) {
		return fragment.tabIcons;
	}

	static public void reloadDiscover(SelectionsFragment fragment) {
		fragment.loadDiscover();
	}

	/**
	 * 显示最热头条
	 */
	public void showTopNews() {
		// Does nothing when topNews is null or empty. The first card is shown when the first entry
		// is non-null. Its image loads only when the first image URL is non-empty, with bg_wl_new
		// as the placeholder. The title turns gray when ifread is 1 and black otherwise.
		if (topNews == null || topNews.size() == 0) {
			return;
		}

		if (topNews.get(0) != null) {
			firstNewsLayout.setVisibility(View.VISIBLE);
			ImageView topNewsView = (ImageView) firstNewsLayout.findViewById(R.id.iv_first_bg);

			if (topNewsView != null && topNews.get(0).imgs != null
					&& !topNews.get(0).imgs.isEmpty()
					&& topNews.get(0).imgs.get(0) != null
					&& StringUtils.isNotEmpty(topNews.get(0).imgs.get(0).getUrl())) {
				String imgUrl = topNews.get(0).imgs.get(0).getUrl();
				GildeImageLoader.getInstance(context).loadImageLoader(context, topNewsView,
						imgUrl, "centerCrop", R.drawable.bg_wl_new);

			}

			firstNewsTitle = (TextView) firstNewsLayout.findViewById(R.id.tv_first_news_title);
			if (firstNewsTitle != null && topNews.get(0) != null
					&& StringUtils.isNotEmpty(topNews.get(0).title)) {
				String newsTitle = "";
				newsTitle = topNews.get(0).title;

				firstNewsTitle.setText(newsTitle);

				if (topNews.get(0).ifread == 1) {
					firstNewsTitle.setTextColor(Color.GRAY);
				} else {
					firstNewsTitle.setTextColor(Color.BLACK);
				}
			}

			firstNewsLayout.setOnClickListener(new TopNewsClickListener(this));
		}

		// The second card is handled only when there are at least two entries: it is shown and
		// filled for a non-null entry and hidden for a null one. With a single entry its
		// visibility is left unchanged.
		if (topNews.size() >= 2) {
			if (topNews.get(1) != null) {
				secondNewsLayout.setVisibility(View.VISIBLE);

				ImageView topNewsView = (ImageView) secondNewsLayout.findViewById(R.id.iv_second_bg);

				if (topNewsView != null && topNews.get(1).imgs != null
						&& !topNews.get(1).imgs.isEmpty()
						&& topNews.get(1).imgs.get(0) != null
						&& StringUtils.isNotEmpty(topNews.get(1).imgs.get(0).getUrl())) {
					String imgUrl = topNews.get(1).imgs.get(0).getUrl();
					GildeImageLoader.getInstance(context).loadImageLoader(context, topNewsView,
							imgUrl, "centerCrop", R.drawable.bg_wl_new);
				}

				secondNewsTitle = (TextView) secondNewsLayout
						.findViewById(R.id.tv_second_news_title);

				if (secondNewsTitle != null && topNews.get(1) != null
						&& StringUtils.isNotEmpty(topNews.get(1).title)) {
					if (topNews.get(1).ifread == 1) {
						secondNewsTitle.setTextColor(Color.GRAY);
					} else {
						secondNewsTitle.setTextColor(Color.BLACK);
					}

					String newsTitle = "";
					newsTitle = topNews.get(1).title;
					secondNewsTitle.setText(newsTitle);

				}

				secondNewsLayout.setOnClickListener(new SecondNewsClickListener(this));
			} else {
				secondNewsLayout.setVisibility(View.GONE);
			}
		}
	}

	public void markRead(int position, List<FlowNewsinfo> listData) {// 标记已读
		// The adapter is refreshed so the item redraws with its read state.
		listData.get(position).ifread = 1;
		((HourHotAdapter) listAdapter).notifyDataSetChanged();
	}

	public void hideView(TextView view, int i) {
		// The index argument is not used; the view is simply hidden.
		view.setVisibility(View.GONE);
	}

	/**
	 * 设置文字轮播数据
	 * 
	 * @param list
	 */
	public void setLoopData(List<Xb> list) {
		// The data is handed over before the loop starts, so the loop runs over the new list.
		loopTextView.setData(list);
		loopTextView.startLoop();
	}

	/**
	 * viewpager 初始化
	 */
	public void initPager() {
		// Builds one page per xiaobaoList entry, with the entry itself unused, so xiaobaoList must
		// be set first. Pages are inflated without a parent. initDots follows because it sizes the
		// dots from pageViews, and the page-change listener is attached last.
		pageViews = new ArrayList<RelativeLayout>();
		RelativeLayout view;
		for (@SuppressWarnings("unused")
		XiaobaoDetail entity : xiaobaoList) {
			view = (RelativeLayout) inflater.inflate(R.layout.banner_item, null);
			pageViews.add(view);
		}

		pagerAdapter = new BannerPagerAdapter(this);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setCurrentItem(0);
		initDots();
		viewPager.setOnPageChangeListener(new BannerPageChangeListener(this));
	}

	/**
	 * 初始化热点列表
	 * 
	 * @param hourHotList
	 */
	public void showHourHotList(List<FlowNewsinfo> hourHotList) {
		log.d("initHourHotListView");
		// Each call builds a new adapter for the given page. Every row is measured unconstrained
		// and the heights are summed, plus one divider between each pair of rows, so the ListView
		// grows to show all its rows inside the ScrollView. Example: 5 rows of 100 px with 2 px
		// dividers give 500 + 4 × 2 = 508 px.
		listAdapter = new HourHotAdapter(context, hourHotList);
		listView.setAdapter(listAdapter);

		listView.setOnItemClickListener(new HourHotItemClickListener(this));

		int totalHeight = 0;
		for (int i = 0; i < listAdapter.getCount(); i++) {
			View listItem = listAdapter.getView(i, null, listView);
			listItem.measure(0, 0);
			totalHeight += listItem.getMeasuredHeight();
		}

		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
		listView.setLayoutParams(params);

	}

	/**
	 * 显示下一页头条动态
	 */
	public void showNextHourHotPage() {
		// Pages through hourHotNews five at a time. Example with 12 items: page 1 shows subList(5,
		// 10); page 2 shows subList(10, 12), because 15 is not below 12. Then 3 × 5 = 15 ≥ 12
		// resets page to 0, which shows subList(0, 5). Each call moves page one step forward.
		if (hourHotNews == null || hourHotNews.size() == 0) {
			return;
		}

		if (page * pageSize >= hourHotNews.size()) {// 已到末页，从第一页重新开始
			page = 0;
		}

		List<FlowNewsinfo> nextPageDataList;
		if (page * pageSize < hourHotNews.size()
				&& (page + 1) * pageSize < hourHotNews.size()) {
			nextPageDataList = hourHotNews.subList(page * pageSize, (page + 1) * pageSize);
		} else {
			nextPageDataList = hourHotNews.subList(page * pageSize, hourHotNews.size());
		}

		page++;
		showHourHotList(nextPageDataList);
	}

	/**
	 * 回到顶部
	 */
	public void scrollToTop() {
		// Jumps to the top at once, then also issues a smooth scroll to the top. Either way the
		// flag ends up false.
		if (scrollView != null && scrollPending == false) {

			scrollPending = false;
			log.d("scrollview.scrollTo(0, 0);");
			scrollView.scrollTo(0, 0);
			scrollView.smoothScrollTo(0, 0);
		} else {
			scrollPending = false;
		}

	}

	@Override
	public void onAttach(Activity activity) {
		log.d("SelectionsFragment onAttach");
		super.onAttach(activity);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.iv_refresh24news_btn:
			// Spins the refresh icon through 360 degrees over 500 ms. What follows the spin is
			// handled by RefreshAnimatorListener.
			ObjectAnimator animator = ObjectAnimator.ofFloat(refreshButton, "rotation",
					new float[] { (float) 0, (float) 360 }).setDuration(500);
			animator.addListener(new RefreshAnimatorListener(this));
			animator.start();
			break;
		case R.id.layout_xzs:
			MobclickAgent.onEvent(getActivity(), "discovery_xiaozhishuo_more");
			Intent intent = new Intent();
			intent.setClass(context, XzsActivity.class);
			startActivity(intent);
			break;
		case R.id.loading_error_layout:

			// Swaps the error layout for the loading layout, then retries after 1000 ms through a
			// Handler bound to the calling thread's looper.
			networkErrorLayout.setVisibility(View.GONE);
			loadingLayout.setVisibility(View.VISIBLE);

			new Handler().postDelayed(new RetryRunnable2(this), 1000);
			break;
		case R.id.ll_hour_hot_news_btn_parent:
			// Tapping the row around the refresh icon reuses the icon's click, so the same spin
			// runs, and an analytics event is also sent.
			refreshButton.performClick();
			MobclickAgent.onEvent(getActivity(), "discovery_24h_news_change");
			break;
		default:
			break;

		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		log.i("SelectionsFragment, onCreateView.......");

		// The inflater field comes from the system service rather than the parameter. The cached
		// rootView is removed from any earlier parent before it is returned, since a view can have
		// only one parent. The page is scrolled to the top on every call.
		context = getActivity();
		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_selection, null);

			initViews(rootView);

			initManagers();
		}

		ViewGroup parent = (ViewGroup) rootView.getParent();

		if (parent != null) {
			parent.removeView(rootView);
		}
		scrollToTop();
		return rootView;
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		log.d("SelectionsFragment onHiddenChanged");
		super.onHiddenChanged(hidden);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("SelectionsFragment");
	}

	@Override
	public void onResume() {
		super.onResume();
		// Records this page as CHOICE in lastPageId and starts the analytics page timer that
		// onPause ends.
		lastPageId = PageJumpType.CHOICE;
		MobclickAgent.onPageStart("SelectionsFragment");
	}
}
