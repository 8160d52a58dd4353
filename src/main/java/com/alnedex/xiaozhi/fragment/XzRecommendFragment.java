/*
 * Shows the recommended news feed in a pull-to-refresh list. Data comes from piflowManager through
 * callback objects, and setNewsBlocks groups it into blockList, a list of block groups that the
 * adapter draws. New groups go to the front on a top refresh and to the end when paging. Refresh,
 * load-more and auto-refresh all pass a canLoad gate and post a runnable to handler after 1000 ms;
 * finishRefresh opens the gate again and stamps refreshTime. onAttach, onCreate, onCreateView and
 * onActivityCreated must run in that order to set up the manager, handler, receivers, views and
 * adapter, and onDestroy undoes the registrations. Static accessors let the helper objects it
 * creates reach its private state.
 */
package com.alnedex.xiaozhi.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnedex.core.log.CommonLog;
import com.alnedex.core.log.LogFactory;
import com.alnedex.core.utils.NetWorkUtil;
import com.alnedex.core.utils.ObjectSaveUtils;
import com.alnedex.se.NContext;
import com.alnedex.se.PiflowInfoManager;
import com.alnedex.se.model.FlowNews;
import com.alnedex.se.model.FlowNewsBlock;
import com.alnedex.se.model.FlowNewsinfo;
import com.alnedex.xiaozhi.R;
import com.alnedex.core.widget.xlistview.XListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Observer;

import unnamed.AutoRefreshRunnable;
import unnamed.CleanupRunnable;
import unnamed.ClickHeaderListener;
import unnamed.ClickRefreshListener;
import unnamed.FirstFlowCallback;
import unnamed.FlowNewsAdapter;
import unnamed.InterestObserver;
import unnamed.LoadAnimationListener;
import unnamed.LoadDataTask;
import unnamed.LoadMoreRunnable;
import unnamed.PagingFlowCallback;
import unnamed.RefreshRunnable;

/**
 * 智能推荐的主Fragment
 * 
 */
@SuppressLint("ValidFragment")
public class XzRecommendFragment extends Fragment implements XListView.IXListViewListener {
	/**
	 * Also used by the item-update receiver through getLog.
	 */
	private CommonLog log = LogFactory.createLog();
	/**
	 * Created in onCreate on the thread running the fragment lifecycle, so every delayed runnable
	 * posted to it runs on that thread.
	 */
	private Handler handler;

	// 消息数组
	private ArrayList<ArrayList<FlowNewsBlock>> blockList = new ArrayList<ArrayList<FlowNewsBlock>>();

	// 枢纽管理类
	protected PiflowInfoManager piflowManager;

	// 消息缓存类
	public ObjectSaveUtils objectSaveUtils;

	// XListView可翻页 当前页码
	protected int page = 1;

	// 广播
	XzRecommendFragment$MyBroadcastReceiver broadcastReceiver;

	/**
	 * Set by the item-update receiver. While it is non-null, onResume still owes a
	 * notifyDataSetChanged, after which it is cleared.
	 */
	FlowNewsinfo pendingNewsinfo;
	/**
	 * Group index into blockList and block index within that group, both taken from the last
	 * broadcast.
	 */
	int position, itemPosition ;
	/**
	 * Class tag from the last broadcast; the receiver updates the list only when it equals
	 * "XzRecommendFragment", ignoring case.
	 */
	String className ;

	// 网络广播
	XzRecommendFragment$MyReceiver networkReceiver;

	// 适配器
	private FlowNewsAdapter adapter;

	// 上拉更新控件
	private XListView listView;

	// 加载动画页面
	private FrameLayout loadFrameLayout;

	// 加载时显示的图片
	private ImageView loadImage;

	// 加载图片的动画效果
	public AnimationDrawable loadingAnimation;

	// 显示加载失败的文字
	private TextView refreshText;

	// 加载警告视图
	private View alterView;

	// 加载警告视图(包含TextView文字提示)
	RelativeLayout alterLayout;

	// 常量
	private final static String tag = "xiaozhi_flowNewsblock_broadcast";

	// 判断是否正在加载
	private boolean loading = false;

	// 判断XListView是否能拉动刷新
	private boolean canLoad = true;

	// 上次刷新时间
	private String refreshTime = "";

	// 保存退到后台的时间
	private long pauseTime = 0;

	// 格式化时间
	SimpleDateFormat timeFormat;

	// 用户兴趣变化的观察者
	private Observer interestObserver = new InterestObserver(this);
	
	public static Handler getHandler(XzRecommendFragment xzRecommendFragment)
	{
		return xzRecommendFragment.handler;
	}

	public static void requestFlows(XzRecommendFragment xzRecommendFragment, int tag) {
		xzRecommendFragment.loadFlows(tag);
	}

	public static void applyNewsBlocks(XzRecommendFragment xzRecommendFragment,
			ArrayList newsBlocks, boolean isTop) {
		xzRecommendFragment.setNewsBlocks(newsBlocks, isTop);
	}

	/**
	 * Returns the value it was given, so a caller can set the flag and use it in the same
	 * expression.
	 */
	public static boolean setLoading(XzRecommendFragment xzRecommendFragment, boolean loading) {
		xzRecommendFragment.loading = loading;
		return loading;
	}

	public static String getRefreshTime(XzRecommendFragment xzRecommendFragment) {
		return xzRecommendFragment.refreshTime;
	}

	/**
	 * Also returns its argument. Setting true here opens the same gate that finishRefresh opens.
	 */
	public static boolean setCanLoad(XzRecommendFragment xzRecommendFragment, boolean canLoad) {
		xzRecommendFragment.canLoad = canLoad;
		return canLoad;
	}

	public static XListView getListView(XzRecommendFragment xzRecommendFragment) {
		return xzRecommendFragment.listView;
	}

	public static ArrayList<ArrayList<FlowNewsBlock>> getBlockList(XzRecommendFragment xzRecommendFragment) {
		return xzRecommendFragment.blockList;
	}

	public static TextView getErrorText(XzRecommendFragment xzRecommendFragment) {
		return xzRecommendFragment.refreshText;
	}

	public static ImageView getLoadImage(XzRecommendFragment xzRecommendFragment) {
		return xzRecommendFragment.loadImage;
	}

	public static void runLoadingAnimation(XzRecommendFragment xzRecommendFragment) {
		xzRecommendFragment.showLoadingAnimation();
	}

	public static CommonLog getLog(XzRecommendFragment xzRecommendFragment) {
		return xzRecommendFragment.log;
	}

	public static boolean isLoading(XzRecommendFragment xzRecommendFragment) {
		return xzRecommendFragment.loading;
	}

	/**
	 * 动态显示加载动画
	 */
	private void showLoadingAnimation() {

		// A fade from 0.9 to full opacity over 50000 ms. LoadAnimationListener receives its start,
		// end and repeat callbacks.
		AlphaAnimation alphaAnimation = new AlphaAnimation(0.9f, 1.0f);
		alphaAnimation.setDuration(50000);
		loadImage.startAnimation(alphaAnimation);

		alphaAnimation.setAnimationListener(new LoadAnimationListener(this));
	}

	/**
	 * 注册网络相应的广播
	 */
	private void registerNetworkReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		filter.setPriority(1000);
		// Registered on the activity, so onDestroy must unregister it through getActivity as well.
		getActivity().registerReceiver(networkReceiver, filter);
	}

	/**
	 * 结束XListView的刷新和加载，并设置刷新时间
	 */
	private void stopListViewRefresh() {
		listView.stopRefresh();
		listView.stopLoadMore();
		// Shows refreshTime as it stands before finishRefresh updates it, so after a refresh the
		// list header displays the previous stamp.
		listView.setRefreshTime(refreshTime);
	}

	/**
	 * 自动刷新
	 */
	private void autoRefresh() {
		// canLoad is a one-request gate: it is cleared here and opened again only by finishRefresh
		// or setCanLoad, so any further request before then does nothing.
		if (NetWorkUtil.isNetworkAvailable(getActivity()) && canLoad) {
			canLoad = false;
			handler.postDelayed(new AutoRefreshRunnable(this), 1000);
		}
	}

	public void scrollToTopAndRefresh() {
		// These checks return early when the list or adapter has not been created yet by
		// onCreateView and onActivityCreated.
		if (listView != null && adapter != null && blockList != null) {
			if (blockList.size() > 0) {
				// Scrolls to list position 1, not 0; alterView was added as a list header in
				// onCreateView.
				listView.smoothScrollToPositionFromTop(1, 0);
				// finishRefresh sets canLoad back to true first, so autoRefresh just below passes
				// its gate even if a request was still pending.
				finishRefresh();
				autoRefresh();
			}
		}
	}

	/**
	 * 接收枢纽传入的flowNews对象
	 */
	public void applyFlowNews(FlowNews flowNews, boolean isTop) {
		if (flowNews == null) {
			log.i("flowNews is null !!!");
			return;
		}

		setNewsBlocks(flowNews.getNewsBlocks(), isTop);
	}

	/**
	 * 在ListView底部滑动时回调 底部加载更多新闻
	 */
	@Override
	public void onLoadMore() {

		// Same gate and 1000 ms delay as autoRefresh. Without a network, or while a request is
		// pending, the pull does not start a new load.
		if (NetWorkUtil.isNetworkAvailable(getActivity()) && canLoad) {
			canLoad = false;
			handler.postDelayed(new LoadMoreRunnable(this), 1000);
		}
	}

	/**
	 * 在ListView顶部下拉时回调 手动刷新新闻
	 */
	@Override
	public void onRefresh() {

		if (NetWorkUtil.isNetworkAvailable(getActivity()) && canLoad) {
			canLoad = false;
			handler.postDelayed(new RefreshRunnable(this), 1000);
		}
	}

	/**
	 * 在数据请求结束后回调
	 */
	public void finishRefresh() {
		// If the fragment has no activity or the activity is finishing, it returns before canLoad
		// is reset, so canLoad keeps its current value.
		if (getActivity() == null || getActivity().isFinishing()) {
			return;
		}
		// Stops the frame animation started in onCreateView and removes the alpha animation set by
		// showLoadingAnimation.
		loadingAnimation.stop();
		loadImage.clearAnimation();
		canLoad = true;

		if (listView != null) {
			stopListViewRefresh();
		}

		// 重新设置刷新的时间
		Date date = new Date();
		// Formatted as HH:mm:ss in 24-hour time, for example 14:05:09.
		refreshTime = timeFormat.format(date);
	}

	/**
	 * 在Activity启动完成之后回调 用于初始化适配器/调用数据请求
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// The adapter gets blockList itself; setNewsBlocks changes that list in place and then
		// notifies the adapter.
		adapter = new FlowNewsAdapter(getActivity(), blockList,
				"XzRecommendFragment");
		listView.setAdapter(adapter);

		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		listView.setXListViewListener(this);

		// 设置刷新的时间
		Date date = new Date();
		refreshTime = timeFormat.format(date);

		// Starts the first data load before the network receiver is registered, so a connectivity
		// broadcast can change the views while that load is running.
		new LoadDataTask(this, null).execute();

		// 注册网络状态广播
		registerNetworkReceiver();
	}

	/**
	 * 初始化用于数据请求的PiflowInfoManager
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Fetched under the key "XzRecommendFragment"; onDestroy unregisters the manager with the
		// same key.
		piflowManager = PiflowInfoManager.getInstance(
				activity.getApplicationContext(), "XzRecommendFragment");
	}

	@SuppressLint("SimpleDateFormat")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The delayed runnables posted by autoRefresh, onRefresh and onLoadMore need this handler,
		// so those methods cannot run before onCreate.
		handler = new Handler();
		timeFormat = new SimpleDateFormat("HH:mm:ss");
		broadcastReceiver = new XzRecommendFragment$MyBroadcastReceiver(this);
		networkReceiver = new XzRecommendFragment$MyReceiver(this);
		objectSaveUtils = new ObjectSaveUtils(getActivity());
		IntentFilter intentFilter = new IntentFilter(tag);
		// The item-update receiver listens for the action "xiaozhi_flowNewsblock_broadcast" from
		// now until onDestroy unregisters it.
		getActivity().registerReceiver(broadcastReceiver, intentFilter);

		// onDestroy removes this observer using the same key and the same object.
		NContext
				.getInstance()
				.getNotificationCenter()
				.addObserver("interest_change",
						interestObserver);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);

		// Inflated with a null root, so no layout params are taken from a parent container.
		View view = inflater.inflate(R.layout.fragment_recommend_listview,
				null);

		alterView = inflater.inflate(R.layout.xlistview_alter, null);
		alterLayout = (RelativeLayout) alterView.findViewById(R.id.text_alter_id);

		listView = (XListView) view.findViewById(R.id.xListView);
		// 设置FrameLayout为XListView的空视图
		loadFrameLayout = (FrameLayout) view.findViewById(R.id.load_framelayout_id);

		loadImage = (ImageView) view.findViewById(R.id.load_image_id);
		loadImage.setBackgroundResource(R.anim.loading_xiaozhi);
		// The cast works only if R.anim.loading_xiaozhi is an animation-list drawable.
		loadingAnimation = ((AnimationDrawable) loadImage.getBackground());

		// 列表中还没有数据时才显示加载动画
		if (blockList.size() == 0) {
			// blockList is a field and outlives the view, so when the view is rebuilt with data
			// already loaded, no loading animation is shown.
			showLoadingAnimation();
		}

		refreshText = ((TextView) view.findViewById(R.id.refresh_image_id));
		refreshText.setOnClickListener(new ClickRefreshListener(this));

		listView.setEmptyView(loadFrameLayout);
		// The header is added here, before onActivityCreated sets the adapter; on older platform
		// versions ListView accepts headers only before setAdapter.
		listView.addHeaderView(alterView);

		// Sets the same online and offline looks that the network receiver later switches between.
		if (NetWorkUtil.isNetworkAvailable(getActivity())) {
			loadingAnimation.start();
			refreshText.setText(R.string.loading_error_text);
			Drawable top = getResources().getDrawable(
					R.drawable.user_center_no_data);
			top.setBounds(0, 0, top.getMinimumWidth(), top.getMinimumHeight());
			refreshText.setCompoundDrawables(null, top, null, null);
			alterLayout.setVisibility(View.GONE);
		} else {
			refreshText.setText(R.string.network_exception);
			Drawable top = getResources().getDrawable(
					R.drawable.news_icon_without_comment);
			top.setBounds(0, 0, top.getMinimumWidth(), top.getMinimumHeight());
			refreshText.setCompoundDrawables(null, top, null, null);
			loadImage.setVisibility(View.GONE);
			refreshText.setVisibility(View.VISIBLE);
			alterLayout.setVisibility(View.VISIBLE);			
		}

		alterView.setOnClickListener(new ClickHeaderListener(this));

		return view;
	}

	@Override
	public void onDestroy() {
		// The observer is removed with the same key and object it was added with in onCreate.
		NContext.getInstance().getNotificationCenter()
				.removeObserver(
						"interest_change",
						interestObserver);
		super.onDestroy();

		// CleanupRunnable runs on a new background thread, not on the handler's thread.
		new Thread(new CleanupRunnable(this)).start();

		// Both receivers were registered on the activity in onCreate and onActivityCreated, so
		// they are unregistered there.
		getActivity().unregisterReceiver(broadcastReceiver);
		getActivity().unregisterReceiver(networkReceiver);
		piflowManager.unRegister("XzRecommendFragment");
	}

	/**
	 * Activity被切换到后台
	 */
	@Override
	public void onPause() {
		super.onPause();
		// Stored as epoch milliseconds; 0 means the fragment has not been paused since it was
		// created.
		pauseTime = new Date().getTime();
	}

	/**
	 * Activity从后台切换回来
	 */
	@Override
	public void onResume() {
		super.onResume();

		if (NetWorkUtil.isNetworkAvailable(getActivity())) {
			// 从第一次启动或者退到后台10分钟以上 就进行刷新
			if (pauseTime == 0) {
				autoRefresh();
			} else {
				long intervalTime = new Date().getTime();
				// Example: paused 11 minutes ago gives 660000 ms, which exceeds 600000, so it
				// refreshes; after 9 minutes (540000 ms) it does not.
				if (intervalTime > 0) {
					if (intervalTime - pauseTime > 10 * 60 * 1000) {
						autoRefresh();
					}
				}
			}
		}

		// Redraws the list with the counters the receiver wrote while the fragment was in the
		// background.
		if (pendingNewsinfo != null) {
			adapter.notifyDataSetChanged();
			pendingNewsinfo = null;
		}
	}

	/**
	 * 通过枢纽刷新数据
	 * 
	 * @param tag
	 */
	private synchronized void loadFlows(int tag) {
		if (tag == 1) {
			// Tag 1 always asks for page 1 with FirstFlowCallback and passes the current loading
			// flag.
			piflowManager.getFlows(new FirstFlowCallback(this), 1, tag, 1, loading);
		} else {
			// The post-increment sends the current page and then advances it: the first paging
			// call asks for page 1, the next for page 2.
			piflowManager.getFlows(new PagingFlowCallback(this), page++, tag, 1);
		}
	}

	/**
	 * 更改整个数据 (格式是 下标1-n均未一个一维数组 下标0是一个二维数组) 注意 每个二维数组内部全是种类相同的Block对象
	 * 
	 * @param newsBlocks
	 */
	private synchronized void setNewsBlocks(ArrayList<FlowNewsBlock> newsBlocks,
			boolean isTop) {
		// A null list is only logged, and the shown data and views stay as they are.
		if (newsBlocks == null) {
			log.i("blockList is null !!!");
			return;
		}

		// Collects the new groups here before they are merged into blockList.
		ArrayList<ArrayList<FlowNewsBlock>> ArrayList = new ArrayList<ArrayList<FlowNewsBlock>>();
		for (int i = 0; i < newsBlocks.size(); i++) {
			FlowNewsBlock flowNewsBlock = newsBlocks.get(i);
			ArrayList<FlowNewsBlock> flowNewsBlocks = new ArrayList<FlowNewsBlock>();
			// Null blocks and blocks with no news infos are skipped.
			if (flowNewsBlock == null
					|| flowNewsBlock.getNewsinfos() == null
					|| flowNewsBlock.getNewsinfos().size() == 0) {
				log.e("flowNewsBlock is null !!!");
				continue;
			}

			// 类型为1的数据块只保留一组 并放在头部
			if (flowNewsBlock.getType() == 1) {
				flowNewsBlocks.add(flowNewsBlock);
				if (ArrayList.size() > 0) {
					// Every group is added only when it is non-empty, so get(0) always finds a
					// block.
					ArrayList tmpArrayList = ArrayList.get(0);
					FlowNewsBlock tmpFlowNewsBlock = (FlowNewsBlock) tmpArrayList
							.get(0);
					if (tmpFlowNewsBlock.getType() == 1) {
						if (flowNewsBlocks.size() > 0) {
							ArrayList.set(0, flowNewsBlocks);
						}
					} else {
						if (flowNewsBlocks.size() > 0) {
							ArrayList.add(0, flowNewsBlocks);
						}
					}
				} else {
					if (flowNewsBlocks.size() > 0) {
						ArrayList.add(0, flowNewsBlocks);
					}
				}
				continue;
			}

			// banner为1的数据块两两成组 落单的不加入
			if (flowNewsBlock.getBanner() == 1) {
				// A banner-1 block is paired with the next block only if that one is banner 1 too;
				// i++ skips the partner. For example, [B1, B2, C, B3] gives groups [[B1, B2],
				// [C]], and B3 is dropped because it has no partner.
				if (i + 1 < newsBlocks.size()
						&& newsBlocks.get(i + 1).getBanner() == 1) {
					flowNewsBlocks.add(flowNewsBlock);
					flowNewsBlocks.add(newsBlocks.get(i + 1));
					i++;
				}
			} else {
				flowNewsBlocks.add(flowNewsBlock);
			}
			if (flowNewsBlocks.size() > 0) {
				ArrayList.add(flowNewsBlocks);
			}
		}

		// 如果是刷新最新数据 就在头部增加数据 否者追加到尾部
		if (isTop) {
			// 头部原有的类型为1的数据块先去掉
			if (blockList != null) {
				// Before the new groups are prepended, an existing type-1 group at the head is
				// removed, even if the new data brings no type-1 block to replace it.
				if (blockList.size() > 0) {
					ArrayList<FlowNewsBlock> flowNewsBlocks = blockList.get(0);
					if (flowNewsBlocks != null) {
						if (flowNewsBlocks.size() > 0) {
							FlowNewsBlock flowNewsBlock = flowNewsBlocks.get(0);
							if (flowNewsBlock.getType() == 1) {
								blockList.remove(0);
							}
						}
					}
				}
			}

			// Inserts the new groups at the front and keeps their order ahead of the older items.
			blockList.addAll(0, ArrayList);
		} else {
			blockList.addAll(ArrayList);
		}

		// 判断数据是否有值 以决定是否显示加载失败的提示
		if (blockList.size() > 0) {
			loadImage.setVisibility(View.GONE);
			refreshText.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
		} else {
			loadImage.setVisibility(View.GONE);
			refreshText.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
		}

		adapter.notifyDataSetChanged();
	}

}
