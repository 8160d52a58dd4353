/*
 * Shows the user's subscribed RSS feeds in one grid and hot recommended feeds in a second grid,
 * under a title bar with back and add buttons and a search entry. onCreate sets the layout and
 * gets a SourceManager registered under this class name. It then wires the views and calls
 * loadData, which fills the subscribed grid at once from the database and asks for the hot list
 * asynchronously through RssHotCallback. The public static accessors let code outside the class
 * reach its private fields and helpers. Subscription add and delete observers are attached only
 * between onPause and the next onResume or onDestroy. A fly animation helper snapshots a view,
 * places the snapshot on an overlay above the window content and slides it between two offsets.
 */
package com.alnedex.xiaozhi.subscribe.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alnedex.core.log.CommonLog;
import com.alnedex.core.log.LogFactory;
import com.alnedex.se.NContext;
import com.alnedex.se.SourceManager;
import com.alnedex.se.model.rss.RssInfo;
import com.alnedex.xiaozhi.R;
import com.alnedex.xiaozhi.application.BaseActivity;
import com.alnedex.xiaozhi.search.SearchActivity;
import com.alnedex.xiaozhi.subscribe.RssActivity;

import java.util.List;
import java.util.Observer;


/**
 * Rss我订阅的界面
 */
public class RssMyActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Reachable from outside the class through getLog.
	 */
	private CommonLog log = LogFactory.createLog();

	/**
	 * Obtained in onCreate with this class name as its tag, and unregistered in onDestroy with the
	 * same tag.
	 */
	private SourceManager sourceManager;

	/**
	 * titlebar 公共控件
	 */
	private TextView titleTextView;
	private ImageButton leftButton;
	private ImageButton rightButton;

	/**
	 * 搜索控件
	 */
	private FrameLayout searchLayout;

	/**
	 * 我的RSS数据集合
	 */
	private List<RssInfo> subsRssList;
	/**
	 * 热门RSS数据集合
	 */
	private List<RssInfo> recommRssList;
	/**
	 * 我的rss Gridview
	 */
	private GridView myRssGridView;
	/**
	 * Built in loadData over subsRssList, the list read from the database.
	 */
	private RssGridAdapter myRssAdapter;

	/**
	 * 热门推荐的标头提示栏
	 */
	private LinearLayout hotRecommTipLayout;
	/**
	 * 热门推荐的RSS数据集合
	 */
	private List<RssInfo> hotRssList;
	/**
	 * 热门推荐的RSS gird
	 */
	private GridView hotRecommGridView;
	/**
	 * Not created in this class; it stays null until setHotRecommAdapter is called.
	 */
	private RssHotAdapter hotRecommAdapter;
	/**
	 * Set and read only through setHotRecommIds and getHotRecommIds.
	 */
	private List<Integer> hotRecommIds;

	/**
	 * 热门数据是否加载完
	 */
	private boolean hotRssLoaded = false;

	/**
	 * 添加订阅号和删除订阅号的通知 的Observer
	 */
	private Observer addSubsObserver = new AddSubsObserver2(this);
	/**
	 * Both observers are created once per activity, so onPause, onResume and onDestroy add and
	 * remove the same references.
	 */
	private Observer deleteSubsObserver = new DeleteSubsObserver2(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initTitleBar and initViews look up their views with
		// findViewById.
		setContentView(R.layout.activity_my_rss);

		sourceManager = SourceManager.getInstance(this.getApplicationContext(), RssMyActivity.class.getName());

		// initViews must run before loadData, because loadData sets the adapter on myRssGridView.
		initTitleBar();
		initViews();
		loadData();
	}

	@SuppressWarnings("deprecation")
	private void loadData() {
		// The subscribed list is read synchronously, so the first grid is filled before onCreate
		// returns.
		subsRssList = sourceManager.getDbSubsRss();
		myRssAdapter = new RssGridAdapter(this, subsRssList);
		myRssGridView.setAdapter(myRssAdapter);

		// The hot list arrives later in RssHotCallback, which holds this activity and updates it
		// through the static accessors.
		sourceManager.getRssHot(new RssHotCallback(this));
	}
	
	/**
	 * 更新提示显示
	 */
	private void updateHotTipVisibility() {
		// hotRssList is assigned only through setHotRssList, so that must run before this. For
		// example, size 0 sets the tip bar to GONE and size 3 sets it to VISIBLE.
		if(hotRssList.size()>0){
			hotRecommTipLayout.setVisibility(View.VISIBLE);
		}else{
			hotRecommTipLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * 初始化titlebar
	 */
	private void initTitleBar() {
		titleTextView = (TextView) findViewById(R.id.title_tv);
		titleTextView.setText(R.string.my_rss);

		leftButton = (ImageButton) findViewById(R.id.title_left_btn);
		leftButton.setImageResource(R.drawable.header_back_selector);
		leftButton.setOnClickListener(this);

		rightButton = (ImageButton) findViewById(R.id.title_right_btn);
		rightButton.setImageResource(R.drawable.header_add_selector);
		rightButton.setOnClickListener(this);
	}

	/**
	 * 初始化控件
	 */
	private void initViews() {
		// 搜索控件
		searchLayout = (FrameLayout) findViewById(R.id.search_layout);
		searchLayout.setOnClickListener(this);

		/**
		 * 我的rss Gird
		 */
		myRssGridView = (GridView) findViewById(R.id.my_rss_gv);

		/**
		 * 热门推荐 Gird
		 */
		hotRecommGridView = (GridView) findViewById(R.id.hot_recomm_gv);

		/**
		 * 热门推荐的提示栏
		 */
		hotRecommTipLayout = (LinearLayout) findViewById(R.id.hot_recomm_tip_layout);
	}

	@Override
	public void onClick(View v) {
		// Clicks from all three listeners registered in initTitleBar and initViews are routed by
		// view id.
		switch (v.getId()) {
		case R.id.title_left_btn:
			finish();
			break;
		case R.id.title_right_btn:
			Intent addSubsIntent = new Intent(this, RssActivity.class);
			startActivity(addSubsIntent);
			break;
		case R.id.search_layout:
			Intent searchIntent = new Intent(this, SearchActivity.class);
			startActivity(searchIntent);
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 界面在前台时不监听添加或删除订阅的通知
		NContext.getInstance().getNotificationCenter().removeObserver("add_subs_rssinfo", addSubsObserver);
		NContext.getInstance().getNotificationCenter().removeObserver("delete_subs_rssinfo", deleteSubsObserver);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// 界面离开前台后监听添加或删除订阅的通知
		NContext.getInstance().getNotificationCenter().addObserver("add_subs_rssinfo", addSubsObserver);
		NContext.getInstance().getNotificationCenter().addObserver("delete_subs_rssinfo", deleteSubsObserver);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Uses the same tag that was passed to SourceManager.getInstance in onCreate.
		sourceManager.unRegister(RssMyActivity.class.getName());
		// onDestroy follows onPause, which added the observers. Without these removals they would
		// stay registered after the activity is gone.
		NContext.getInstance().getNotificationCenter().removeObserver("add_subs_rssinfo", addSubsObserver);
		NContext.getInstance().getNotificationCenter().removeObserver("delete_subs_rssinfo", deleteSubsObserver);
	}

	/**
	 * 将控件加入父布局，并按位置设置左、上边距
	 */
	private View addViewWithMargins(ViewGroup parentView, View view, int[] pos) {
		// pos holds window coordinates as x then y, and they become the left and top margins.
		int left = pos[0];
		int top = pos[1];
		// The view must have no parent yet, or addView throws. A snapshot from captureViewAsImage
		// has none.
		parentView.addView(view);

		// LinearLayout params match the overlay built by createOverlayLayout, so the margins place
		// the view at pos.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.leftMargin = left;
		layoutParams.topMargin = top;
		view.setLayoutParams(layoutParams);

		return view;
	}

	/**
	 * 将控件截图为一个ImageView
	 */
	private ImageView captureViewAsImage(View targetView) {
		// The old cache is cleared first, so the snapshot shows the view's current drawing.
		targetView.destroyDrawingCache();
		targetView.setDrawingCacheEnabled(true);

		Bitmap resultBitmap = targetView.getDrawingCache();
		// The result bitmap is made from the cache before caching is disabled on the next step.
		resultBitmap = Bitmap.createBitmap(resultBitmap);

		targetView.setDrawingCacheEnabled(false);
		ImageView fakeTarget = new ImageView(this);
		fakeTarget.setImageBitmap(resultBitmap);
		return fakeTarget;
	}

	/**
	 * TranslateAnimation takes offsets from the view's laid-out position. For example, fromPos
	 * (0,0) and toPos (200,-50) slides the view 200 px right and 50 px up over 300 ms.
	 */
	private void animateViewToTarget(View pickedView, int[] fromPos, int[] toPos) {
		int[] finalPos = new int[2];
		// The position is read before the view is reparented, so the overlay copy appears where
		// pickedView currently sits in the window.
		pickedView.getLocationInWindow(finalPos);

		ViewGroup realParentView = createOverlayLayout();
		View targetView = addViewWithMargins(realParentView, pickedView, finalPos);

		/*
		 * animation
		 */
		TranslateAnimation translatePaeh = new TranslateAnimation(fromPos[0], toPos[0], fromPos[1], toPos[1]);
		translatePaeh.setDuration(300);
		AnimationSet animationSet = new AnimationSet(true);
		// Without fill-after, the view does not stay at toPos when the animation ends.
		// FlyAnimationListener receives both the view and its overlay.
		animationSet.setFillAfter(false);
		animationSet.addAnimation(translatePaeh);
		targetView.startAnimation(animationSet);
		animationSet.setAnimationListener(new FlyAnimationListener(this, targetView, realParentView));
	}

	/**
	 * 在DecorView上添加一个全屏布局，用于承载动画控件
	 */
	private ViewGroup createOverlayLayout() {
		// The decor view is the window's root, so the overlay covers the whole window, title bar
		// included.
		ViewGroup decorView = (ViewGroup) getWindow().getDecorView();

		LinearLayout animLayout = new LinearLayout(this);
		LinearLayout.LayoutParams lParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		animLayout.setLayoutParams(lParam);

		// Each call adds a new full-screen layer. Whoever gets it back, here FlyAnimationListener,
		// has it for later handling.
		decorView.addView(animLayout);

		return animLayout;
	}

	public static CommonLog getLog(RssMyActivity element) {
		return element.log;
	}

	public static void animateViewFromActivity(RssMyActivity element, View pickedView, int[] fromPos, int[] toPos) {
		element.animateViewToTarget(pickedView, fromPos, toPos);
	}

	public static SourceManager getSourceManager(RssMyActivity element) {
		return element.sourceManager;
	}

	public static ImageView captureActivityViewAsImage(RssMyActivity element, View pickedView) {
		return element.captureViewAsImage(pickedView);
	}

	public static RssGridAdapter getMyRssAdapter(RssMyActivity element) {
		return element.myRssAdapter;
	}

	public static GridView getMyRssGridView(RssMyActivity element) {
		return element.myRssGridView;
	}

	public static GridView getHotRecommGridView(RssMyActivity element) {
		return element.hotRecommGridView;
	}

	/**
	 * Like the other setters below, it assigns the field and returns the assigned value.
	 */
	public static boolean setHotRssLoaded(RssMyActivity element, boolean value) {
		return element.hotRssLoaded = value;
	}

	public static boolean isHotRssLoaded(RssMyActivity element) {
		return element.hotRssLoaded;
	}

	public static List<RssInfo> setHotRssList(RssMyActivity element, List<RssInfo> value) {
		return element.hotRssList = value;
	}

	public static RssHotAdapter getHotRecommAdapter(RssMyActivity element) {
		return element.hotRecommAdapter;
	}

	public static void refreshHotTip(RssMyActivity element) {
		element.updateHotTipVisibility();
	}

	public static List<RssInfo> getHotRssList(RssMyActivity element) {
		return element.hotRssList;
	}

	public static List<RssInfo> getSubsRssList(RssMyActivity element) {
		return element.subsRssList;
	}

	public static List<Integer> setHotRecommIds(RssMyActivity element, List<Integer> value) {
		return element.hotRecommIds = value;
	}

	public static List<Integer> getHotRecommIds(RssMyActivity element) {
		return element.hotRecommIds;
	}

	public static List<RssInfo> setRecommRssList(RssMyActivity element, List<RssInfo> value) {
		return element.recommRssList = value;
	}

	public static List<RssInfo> getRecommRssList(RssMyActivity element) {
		return element.recommRssList;
	}

	public static RssHotAdapter setHotRecommAdapter(RssMyActivity element, RssHotAdapter value) {
		return element.hotRecommAdapter = value;
	}
	
}
