/*
 * Shows a paged, pull-to-refresh list of XiaobaoDetail items and swaps between a loading image, an
 * empty or offline message and the list. Pull and resume events pass through the canRefresh gate,
 * then requestPage picks a cursor from the current items and asks XiaobaoManager for five items;
 * the callback hands the result to handleDetailList, which prepends or appends to the list the
 * adapter shares. The requesting flag blocks overlapping requests until a callback clears it, and
 * onRefreshDone reopens canRefresh. Lifecycle order matters: onAttach sets the manager, onCreate
 * builds the handler, date format and receiver, onCreateView inflates the views, and
 * onActivityCreated wires the adapter and registers the receiver that onDestroy unregisters.
 */
package com.alnedex.xiaozhi.discover.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnedex.base.datareport.PageJumpType;
import com.alnedex.base.xiaobao.UpdateXiaoBaoData;
import com.alnedex.core.log.CommonLog;
import com.alnedex.core.log.LogFactory;
import com.alnedex.core.utils.NetWorkUtil;
import com.alnedex.core.utils.ObjectSaveUtils;
import com.alnedex.se.XiaobaoManager;
import com.alnedex.se.model.xiaobao.XiaobaoDetail;
import com.alnedex.se.model.xiaobao.XiaobaoDetailList;
import com.alnedex.xiaozhi.R;
import com.alnedex.xiaozhi.application.BaseFragment;
import com.alnedex.core.widget.xlistview.XListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;


/**
 * The public static get/set methods give helper classes such as callbacks, tasks and listeners
 * access to private state, so changes to these fields may come from outside the class's own
 * methods.
 */
public class XiaoBaoFragment extends BaseFragment implements XListViewListener, LoadingStateListener{
	private CommonLog log = LogFactory.createLog();
	/**
	 * Passed as the last argument to every getXiaobaoDetails call; onDestroy clears the cache only
	 * while it is still 0.
	 */
	private long lastId = 0L;
	/**
	 * The adapter gets this same list instance, so every change here must be followed by
	 * notifyDataSetChanged to show up.
	 */
	private ArrayList<XiaobaoDetail> items = new ArrayList<>();
	protected int page = 1;
	private String lastUpdateTime = "";
	private long lastPauseTime = 0L;
	private DetailDialog detailDialog;
	private XiaobaoDetail initialDetail;
	/**
	 * Gate shared by all pull and resume entry points: whoever finds it true sets it false and
	 * starts a load, and onRefreshDone sets it back to true.
	 */
	private boolean canRefresh = true;
	/**
	 * While true, onPullUpLoadMore starts no load; set when a first pull-down returns fewer than
	 * five items.
	 */
	private boolean noMoreData = false;
	protected XiaobaoManager manager;
	
	private XListView listView;
	private DetailAdapter adapter;
	private Handler handler;
	SimpleDateFormat dateFormat;
	/**
	 * Static, so one value is held for every instance; setSharedDetail replaces it with a one-item
	 * list.
	 */
	private static ArrayList<XiaobaoDetail> sharedDetails;
	MyReceiver networkReceiver;
	private final int pullDownMode = 1;
	private final int pullUpMode = 2;
	private boolean loadingFlag = false;
	private boolean refreshFlag = false;

	float downX = 0.0F;
	float downY = 0.0F;
	float lastX = 0.0F;
	float lastY = 0.0F;

	private View headerView;
	private FrameLayout emptyLayout;
	public AnimationDrawable loadingAnimation;
	private RelativeLayout contentLayout;
	RelativeLayout errorLayout;
	private boolean pendingRequest = false;
	private int scrollState = 0;
	private float scrollOffset = 0.0F;
	private boolean autoLoad = true;
	private int retryCount = 0;
	private TextView emptyText;
	private UpdateXiaoBaoData updateListener = null;
	private boolean pendingNotify = false;
	/**
	 * Set just before the manager call and cleared by a callback through setRequesting; while
	 * true, requestPage returns at once.
	 */
	private boolean requesting = false;
	@SuppressLint("HandlerLeak")
	private Handler resultHandler = new ResultHandlerCallback(this);
	public ObjectSaveUtils saveUtils;
	private ImageView loadingImage ;

	public static ArrayList getItems(XiaoBaoFragment fragment) {
		return fragment.items;
	}

	private void loadPage(int pull) {
		requestPage(pull, false);
	}
	/**
	 * Builds the cursor for a page request and starts it; only one request runs at a time, and
	 * "requesting" stays true until a callback clears it. pull 1 loads newer items ahead of
	 * the list, 0 loads older items after it, and any other value only ends the refresh.
	 */
	private synchronized void requestPage(int pull, boolean forceReload)
	{
		if (this.requesting)
		{
			this.log.i("It is requesting !!!");
			return;
		}
		// Stays 0 when the first item is null, which sends the same cursor as an empty list.
		long cursor = 0L;
		// For newer items the cursor is the id of the newest real item. A first item with dtype 1
		// is skipped, so with two or more items the second one's id is used. An empty list or a
		// forced reload (forceReload) sends 0.
		if (1 == pull)
		{
			if ((this.items.size() == 0) || (forceReload))
				cursor = 0L;
			else if (this.items.size() == 1)
			{
				if (this.items.get(0) != null)
				{
					if (this.items.get(0).dtype == 1)
						cursor = 0L;
					else
						cursor = this.items.get(0).id;
				}
			}
			else if (this.items.size() >= 2)
			{
				if (this.items.get(0) != null)
				{
					if (this.items.get(0).dtype == 1)
						cursor = this.items.get(1).id;
					else
						cursor = this.items.get(0).id;
				}
			}
		}
		else
		{
			// For older items the cursor is the last item's id when its dtype is 0, otherwise the
			// second-to-last id. With three items whose last has dtype 1, the cursor is
			// items[1].id; a lone item with nonzero dtype sends 0.
			if (0 == pull)
			{
				if (this.items.size() <= 0)
				{
					// With nothing loaded there is no item to page after, so the pull just ends.
					onRefreshDone();
					return;
				}
				if (this.items.get(-1 + this.items.size()).dtype == 0)
					cursor = this.items.get(-1 + this.items.size()).id;
				else if (this.items.size() >= 2)
					cursor = this.items.get(-2 + this.items.size()).id;
				else
					cursor = 0L;
			}
			else
			{
				onRefreshDone();
				return;
			}
		}
		// Raised before the call so that a second pull arriving before the callback is dropped
		// rather than sent twice.
		this.requesting = true;
		// Asks for five items; handleDetailList's "fewer than 5" test relies on this page size.
		this.manager.getXiaobaoDetails(new DetailsResponseCallback(this, pull, forceReload), 5, cursor, this.lastId, pull);
	}

	/**
	 * A null item leaves any earlier shared detail in place.
	 */
	public static void setSharedDetail(XiaobaoDetail item) {
		if (item != null) {
			sharedDetails = null;
			sharedDetails = new ArrayList();
			sharedDetails.add(item);
		}
	}

	/**
	 * forceReload is not read here. canRefresh is reset whenever the list is not showing a
	 * refresh, so a flag left stuck after a failed request cannot block later loads.
	 */
	private void refreshIfNeeded(boolean forceReload)
	{
		if (NetWorkUtil.isNetworkAvailable(getActivity()))
		{
			if (!this.listView.isRefreshing())
				this.canRefresh = true;
			if (this.canRefresh)
			{
				this.canRefresh = false;
				// The 50 ms delay lets the current call return before the delayed task runs.
				this.handler.postDelayed(new DelayedLoadTask(this), 50L);
			}
		}
	}

	private void registerNetworkReceiver()
	{
		// Listens for connectivity changes; the receiver is registered on the activity, so
		// onDestroy must unregister it from the activity as well.
		IntentFilter filter = new IntentFilter();
		filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
		filter.setPriority(1000);
		getActivity().registerReceiver(this.networkReceiver, filter);
	}

	/**
	 * Ends both the header and footer animations and shows the stored refresh time.
	 */
	private void stopRefreshing() {
		this.listView.stopRefresh();
		this.listView.stopLoadMore();
		this.listView.setRefreshTime(this.lastUpdateTime);
	}


	/**
	 * One dialog is kept and reused; later calls only swap its detail before showing it again.
	 */
	private void showDetailDialog(XiaobaoDetail detail)
	{
		if (this.detailDialog == null)
			this.detailDialog = new DetailDialog(getActivity(), detail, false);
		else
			this.detailDialog.setDetail(detail);
		this.detailDialog.show();
	}


	@Override
	public void onPullDownRefresh() {
		if (NetWorkUtil.isNetworkAvailable(getActivity())) {
			if (!this.listView.isRefreshing())
				this.canRefresh = true;
			if (this.canRefresh) {
				this.canRefresh = false;
				this.handler.postDelayed(new DelayedRefreshTask(this), 1000L);
			}
		}
	}
	@Override
	public void onPullUpLoadMore() {
		if (NetWorkUtil.isNetworkAvailable(getActivity()))
		{
			if (!this.listView.isRefreshing())
				this.canRefresh = true;
			if ((this.canRefresh) && (!this.noMoreData))
			{
				this.canRefresh = false;
				loadPage(0);
			}
		}
	}

	/**
	 * A null list changes nothing; an empty list on an empty items list shows the empty text
	 * instead of the list.
	 */
	private synchronized void prependItems(ArrayList<XiaobaoDetail> newItems)
	{
		if (newItems != null)
		{
			this.items.addAll(0, newItems);
			if (this.items.size() > 0)
			{
				this.contentLayout.setBackgroundColor(Color.parseColor("#ededed"));
				loadingImage.setVisibility(View.GONE);
				emptyText.setVisibility(View.GONE);
				listView.setVisibility(View.VISIBLE);
			}
			else
			{
				loadingImage.setVisibility(View.GONE);
				emptyText.setVisibility(View.VISIBLE);
				listView.setVisibility(View.GONE);
			}
			this.adapter.notifyDataSetChanged();
		}
	}

	public static void loadPageFor(XiaoBaoFragment fragment, int pull){
		fragment.loadPage(pull);
	}
	public static void requestPageFor(XiaoBaoFragment fragment, int pull, boolean forceReload){
		fragment.requestPage(pull, forceReload);
	}

	public static void showDetailFor(XiaoBaoFragment fragment, XiaobaoDetail detail){
		fragment.showDetailDialog(detail);
	}
	public static void handleDetailListFor(XiaoBaoFragment fragment, XiaobaoDetailList detailList, int pull, boolean forceReload){
		fragment.handleDetailList(detailList, pull, forceReload);
	}
	public static void addItemsFor(XiaoBaoFragment fragment, ArrayList newItems){
		fragment.prependItems(newItems);
	}

	/**
	 * Each setter returns the value it stored so it can be used inside an expression.
	 */
	public static boolean setCanRefresh(XiaoBaoFragment fragment, boolean value){
		fragment.canRefresh = value;
		return value;
	}
	public static TextView getEmptyText(XiaoBaoFragment fragment){
		return fragment.emptyText;
	}
	public static boolean setPendingNotify(XiaoBaoFragment fragment, boolean value){
		fragment.pendingNotify = value;
		return value;
	}
	public static ImageView getLoadingImage(XiaoBaoFragment fragment){
		return fragment.loadingImage;
	}
	public static boolean setRequesting(XiaoBaoFragment fragment, boolean value){
		fragment.requesting = value;
		return value;
	}
	public static boolean setNoMoreData(XiaoBaoFragment fragment, boolean value){
		fragment.noMoreData = value;
		return value;
	}
	public static long getLastId(XiaoBaoFragment fragment){
		return fragment.lastId;
	}
	public static CommonLog getLog(XiaoBaoFragment fragment){
		return fragment.log;
	}
	public static XListView getListView(XiaoBaoFragment fragment){
		return fragment.listView;
	}
	public static DetailAdapter getAdapter(XiaoBaoFragment fragment){
		return fragment.adapter;
	}
	public static String getLastUpdateTime(XiaoBaoFragment fragment){
		return fragment.lastUpdateTime;
	}

	/**
	 * Applies one server page. A null detailList is logged and dropped, and an empty one changes
	 * neither the items nor the views, so the caller must end the refresh itself.
	 */
	private synchronized void handleDetailList(XiaobaoDetailList detailList, int pull, boolean forceReload)
	{
		ArrayList details = detailList.detailList;
		if (details == null)
		{
			this.log.i("xiaolist.detailList is null!!!!!");
			return;
		}
		if (details.size() > 0)
		{
			this.log.i("pull = " + pull + "----size = " + details.size());
			if (1 == pull)
			{
				// These size checks see the list before this batch is added. Example: an empty
				// list receiving 3 items sets noMoreData and the footer text, then shows the 3
				// items.
				if ((this.items.size() == 0) && (details.size() < 5))
				{
					this.listView.setPullLoading(false);
					this.listView.setPullLoadText(getResources().getString(R.string.xz_click_load_more));//无更多新内容
					this.noMoreData = true;
				}
				// Uses the old size even when forceReload is about to clear the list, so 20 loaded
				// items re-enable pull loading here.
				if (this.items.size() > 15)
				{
					this.listView.setPullLoading(true);
					this.listView.setPullLoadText(getResources().getString(R.string.xz_load_more));
					this.noMoreData = false;
				}
				// A forced reload replaces the whole list with the new batch instead of stacking
				// it on top.
				if (forceReload)
					this.items.clear();
				this.items.addAll(0, details);
			}
			else if (0 == pull)
			{
				// Older items go to the end; getting any result means more may follow, so
				// noMoreData is cleared.
				this.items.addAll(this.items.size(), details);
				this.noMoreData = false;
			}
			else
			{
				// An unknown pull value leaves items and views untouched.
				return;
			}
			if (this.items.size() > 0)
			{
				this.contentLayout.setBackgroundColor(Color.parseColor("#ededed"));
				loadingImage.setVisibility(View.GONE);
				emptyText.setVisibility(View.GONE);
				listView.setVisibility(View.VISIBLE);
			}
			else
			{
				loadingImage.setVisibility(View.GONE);
				emptyText.setVisibility(View.VISIBLE);
				listView.setVisibility(View.GONE);
			}
			this.adapter.notifyDataSetChanged();
		}
	}

	/**
	 * canRefresh is reopened even when the activity is gone, so later pulls are never locked out;
	 * view work runs only while the activity is alive.
	 */
	public void onRefreshDone()
	{
		this.canRefresh = true;
		if ((getActivity() != null) && (!getActivity().isFinishing()))
		{
			loadingAnimation.stop();
			loadingImage.clearAnimation();
			if (this.listView != null)
				stopRefreshing();
			// stopRefreshing above has already read the previous time, so this new time is what
			// the next stop shows.
			Date now = new Date();
			this.lastUpdateTime = this.dateFormat.format(now);
		}
	}

	@Override
	public void onRefreshRequested()
	{
		if (NetWorkUtil.isNetworkAvailable(getActivity()))
		{
			if (!this.listView.isRefreshing())
			{
				this.canRefresh = true;
			}

			if (this.canRefresh)
			{
				this.canRefresh = false;
				this.handler.postDelayed(new AutoRefreshTask(this), 50L);
			}
		}
	}

	/**
	 * Needs listView from onCreateView and dateFormat from onCreate. The list is cleared before
	 * the adapter is built over it, and the update listener is registered on the shared manager
	 * under the "XiaoBaoFragment" tag that onDestroy later clears and unregisters.
	 */
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		this.items.clear();
		this.adapter = new DetailAdapter(getActivity(), this.items, this.resultHandler);
		this.listView.setAdapter(this.adapter);
		if (this.updateListener == null)
			this.updateListener = new UpdateListenerImpl(this);
		XiaobaoManager.getInstance(getActivity(), "XiaoBaoFragment").setUpdateXiaoBaoListen(this.updateListener);
		this.listView.setPullLoadEnable(true);
		this.listView.setPullRefreshEnable(true);
		this.listView.setEndAutoPullLoading(true);
		this.listView.setXListViewListener(this);
		Date now = new Date();
		this.lastUpdateTime = this.dateFormat.format(now);
		// Started with no arguments.
		new LoadSavedDataTask(this).execute(new String[0]);
		registerNetworkReceiver();
	}

	/**
	 * The manager is taken from the application context; the optional starting detail comes from
	 * the "xiaobao_detail" argument.
	 */
	public void onAttach(Activity activity)
	{
		super.onAttach(activity);
		this.manager = XiaobaoManager.getInstance(activity.getApplicationContext(), "XiaoBaoFragment");
		if (getArguments() != null)
		{
			this.initialDetail = ((XiaobaoDetail)getArguments().getParcelable("xiaobao_detail"));
		}
	}

	@SuppressLint("SimpleDateFormat") public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.handler = new Handler();
		this.dateFormat = new SimpleDateFormat("HH:mm:ss");
		this.networkReceiver = new MyReceiver(this);
		// getActivity is usable here because onAttach runs before onCreate.
		this.saveUtils = new ObjectSaveUtils(getActivity().getApplicationContext());
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		super.onCreateView(inflater,container,savedInstanceState);

		// Inflated without a parent; the fragment framework attaches the returned view.
		View root = inflater.inflate(R.layout.xz_fragment_xiaobao_discover, null);
		this.contentLayout = ((RelativeLayout)root.findViewById(R.id.depth));
		this.errorLayout = ((RelativeLayout)root.findViewById(R.id.error_layout));
		this.headerView = inflater.inflate(R.layout.xz_header_new_recommend, null);
		this.listView = ((XListView)root.findViewById(R.id.list));
		this.listView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);

		this.listView.setSelector(new ColorDrawable(Color.parseColor("#ededed")));
		// Keeps image loading going while scrolling but pauses it during flings.
		this.listView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), false, true));
		this.emptyLayout = ((FrameLayout)root.findViewById(R.id.empty_layout));
		this.loadingImage = ((ImageView)root.findViewById(R.id.loading));
		loadingImage.setBackgroundResource(R.drawable.xz_animation_loading_page);
		this.loadingAnimation = ((AnimationDrawable)this.loadingImage.getBackground());
		// A long, nearly invisible fade keeps an animation attached to the loading image while
		// nothing is loaded; onRefreshDone clears it.
		if(this.items.size() == 0){
			startLoadingAnimation();
		}
		this.emptyText = ((TextView)root.findViewById(R.id.empty_img));
		this.emptyText.setOnClickListener(new RetryClickListener(this));
		this.emptyText.setVisibility(View.GONE);
		// The list shows emptyLayout on its own while the adapter has no rows.
		this.listView.setEmptyView(this.emptyLayout);
		this.listView.addHeaderView(this.headerView);

		if (NetWorkUtil.isNetworkAvailable(getActivity())){
			loadingAnimation.start();
			this.emptyText.setText(R.string.xz_waiting_disconver_horizontal);
			Drawable noContentIcon = getResources().getDrawable(R.drawable.xizao_nocontent);
			// setCompoundDrawables draws with the drawable's current bounds, so they are set to
			// its minimum size first or the icon would not appear.
			noContentIcon.setBounds(0, 0, noContentIcon.getMinimumWidth(), noContentIcon.getMinimumHeight());
			this.emptyText.setCompoundDrawables(null, noContentIcon, null, null);
			this.errorLayout.setVisibility(View.GONE);
		}else{
			this.emptyText.setText(R.string.xz_network_not_available_wait);
			Drawable reloadIcon = getResources().getDrawable(R.drawable.xzq_reload);
			reloadIcon.setBounds(0, 0, reloadIcon.getMinimumWidth(), reloadIcon.getMinimumHeight());
			this.emptyText.setCompoundDrawables(null, reloadIcon, null, null);
			loadingImage.setVisibility(View.GONE);
			emptyText.setVisibility(View.VISIBLE);
			this.errorLayout.setVisibility(View.VISIBLE);
		}

		this.errorLayout.setOnClickListener(new ErrorClickListener(this));
		return root;
	}

	public void onDestroy() {
		super.onDestroy();
		if (0L == this.lastId)
			new Thread(new CacheClearTask(this)).start();
		getActivity().unregisterReceiver(this.networkReceiver);
		XiaobaoManager.getInstance(getActivity(), "XiaoBaoFragment").setUpdateXiaoBaoListen(null);
		manager.unRegister("XiaoBaoFragment");

	}

	public void onPause()
	{
		super.onPause();
		// Stored so that onResume can measure how long the page was away.
		this.lastPauseTime = new Date().getTime();
		MobclickAgent.onPageEnd("XiaoBaoFragment");
		MobclickAgent.onPause(getActivity());
	}

	/**
	 * The first resume (no pause yet) tries a load; later resumes reload only after more than
	 * 600000 ms, ten minutes, away. Paused at t and back at t plus five minutes gives no reload.
	 */
	public void onResume() {
		super.onResume();
		long now;
		if (NetWorkUtil.isNetworkAvailable(getActivity()))
		{
			if (this.lastPauseTime == 0L)
			{
				refreshIfNeeded(true);
			}
			else
			{
				now = new Date().getTime();
				if ((now > 0L) && (now - this.lastPauseTime > 600000L))
					onRefreshRequested();
			}
		}
		// pendingNotify is not reset here, so every resume repeats the notify until some other
		// code clears it.
		if ((this.pendingNotify) && (this.adapter != null))
			this.adapter.notifyDataSetChanged();

		lastPageId = PageJumpType.XIAO_BAO;
		MobclickAgent.onPageStart("XiaoBaoFragment");
		MobclickAgent.onResume(getActivity());
	}

	/**
	 * Position 1 is the first item because the header view takes position 0. onRefreshDone then
	 * ends any running refresh and reopens the gate so that onRefreshRequested always schedules a
	 * fresh load.
	 */
	@Override
	public void scrollToTop() {
		if ((this.listView != null) && (this.adapter != null) && (this.items != null) && (this.items.size() > 0))
		{
			this.listView.smoothScrollToPositionFromTop(1, 0);
			onRefreshDone();
			onRefreshRequested();
		}
	}

	/**
	 * The fade runs from alpha 0.9 to 1.0 over 50000 ms; the listener is attached after the start
	 * call.
	 */
	private void startLoadingAnimation() {
		AlphaAnimation alpha = new AlphaAnimation(0.9F, 1.0F);
		alpha.setDuration(50000);//设置动画持续时间
		loadingImage.startAnimation(alpha);
		alpha.setAnimationListener(new FadeAnimationListener(this));
	}

	public static void triggerLoadingAnimation(XiaoBaoFragment fragment){
		fragment.startLoadingAnimation();
	}

	/**
	 * Updates the empty text, its icon, pull-down refresh and the error layout on each
	 * connectivity change. A missing active network is treated as disconnected, as is one that is
	 * present but not connected. It reads the fragment's views, which exist because registration
	 * happens in onActivityCreated, after onCreateView.
	 */
	public static class MyReceiver extends BroadcastReceiver
	{
	  final XiaoBaoFragment owner;

	  public MyReceiver(XiaoBaoFragment fragment)
	  {
		  this.owner = fragment;
	  }

	  public void onReceive(Context context, Intent intent)
	  {
	    if ((intent != null) && (TextUtils.equals(intent.getAction(), "android.net.conn.CONNECTIVITY_CHANGE"))){
	    	ConnectivityManager manager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
	        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
	    	if (networkInfo != null)
	    	{
	    		if (networkInfo.isConnected())
	    		{
	    			XiaoBaoFragment.getEmptyText(owner).setText(R.string.xz_waiting_disconver_horizontal);
	    			Drawable noContentIcon = owner.getResources().getDrawable(R.drawable.xizao_nocontent);
	    			noContentIcon.setBounds(0, 0, noContentIcon.getMinimumWidth(), noContentIcon.getMinimumHeight());
	    			XiaoBaoFragment.getEmptyText(owner).setCompoundDrawables(null, noContentIcon, null, null);
	    			XiaoBaoFragment.getListView(owner).setPullRefreshEnable(true);
	    			owner.errorLayout.setVisibility(View.GONE);
	    		}
	    		else
	    		{
	    			XiaoBaoFragment.getEmptyText(owner).setText(R.string.xz_network_not_available_wait);
	    			Drawable reloadIcon = owner.getResources().getDrawable(R.drawable.xzq_reload);
	    			reloadIcon.setBounds(0, 0, reloadIcon.getMinimumWidth(), reloadIcon.getMinimumHeight());
	    			XiaoBaoFragment.getEmptyText(owner).setCompoundDrawables(null, reloadIcon, null, null);
	    			XiaoBaoFragment.getListView(owner).setPullRefreshEnable(false);
	    			owner.errorLayout.setVisibility(View.VISIBLE);
	    		}
	    	}
	    	else
	    	{
	    		XiaoBaoFragment.getEmptyText(owner).setText(R.string.xz_network_not_available_wait);
	    		Drawable reloadIcon = owner.getResources().getDrawable(R.drawable.xzq_reload);
	    		reloadIcon.setBounds(0, 0, reloadIcon.getMinimumWidth(), reloadIcon.getMinimumHeight());
	    		XiaoBaoFragment.getEmptyText(owner).setCompoundDrawables(null, reloadIcon, null, null);
	    		XiaoBaoFragment.getListView(owner).setPullRefreshEnable(false);
	    		owner.errorLayout.setVisibility(View.VISIBLE);
	    	}
	    }
	  }
	}

}
