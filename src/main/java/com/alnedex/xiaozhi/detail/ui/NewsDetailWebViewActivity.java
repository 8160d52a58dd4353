/*
 * Shows a news item in a WebView along with related lists, a banner ad, comments and a
 * comment-count badge. Presenters are wired to callback objects that point back at this activity.
 * onCreate reads the intent and builds the views and presenters in initViews. It then either shows
 * the empty state or registers the count receiver and starts loading. Package-private fields are
 * shared with the helper listener, callback, runnable and handler classes, which take this
 * activity in their constructors. onStop reports viewing time and touch count. onDestroy tears
 * down the WebView, releases each presenter and unregisters the observers.
 */
package com.alnedex.xiaozhi.detail.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.igexin.sdk.PushManager;
import com.alnedex.adse.adView.BannerAdView;
import com.alnedex.analytics.AnalyticsHelper;
import com.alnedex.base.datareport.PageJumpType;
import com.alnedex.core.utils.DensityUtils;
import com.alnedex.core.utils.Utils;
import com.alnedex.core.utils.StringUtils;
import com.alnedex.se.PiAccountManager;
import com.alnedex.se.PiflowInfoManager;
import com.alnedex.se.event.EventEye;
import com.alnedex.se.model.action.InOutPiflowScreenData;
import com.alnedex.se.model.flownew.FlowNewsinfo;
import com.alnedex.se.model.setting.Comment;
import com.alnedex.xiaozhi.R;
import com.alnedex.xiaozhi.application.BaseActivity;
import com.alnedex.xiaozhi.application.XZAplication;
import com.alnedex.xiaozhi.common.CommonUtil;
import com.alnedex.xiaozhi.detail.BottomBarCallback;
import com.alnedex.xiaozhi.detail.CommentCallback;
import com.alnedex.xiaozhi.detail.DetailView;
import com.alnedex.xiaozhi.detail.adapter.RecommendAdapter;
import com.alnedex.xiaozhi.detail.presenter.CommentPresenter;
import com.alnedex.xiaozhi.detail.presenter.NewsDetailLoader;
import com.alnedex.xiaozhi.detail.presenter.NewsDetailPresenter;
import com.alnedex.xiaozhi.detail.presenter.WebContentController;
import com.alnedex.xiaozhi.detail.ui.view.LoadMoreListener;
import com.alnedex.xiaozhi.detail.ui.view.NewsDetailHeader;
import com.alnedex.xiaozhi.detail.ui.view.PullToRefreshView;
import com.alnedex.xiaozhi.detail.ui.view.RefreshListener;
import com.alnedex.xiaozhi.main.MainHomeActivity;
import com.alnedex.xiaozhi.widget.BadgeView;
import com.alnedex.xiaozhi.widget.LoadingAnimationView;
import com.alnedex.xiaozhi.widget.NonScrollableListView;

import java.util.ArrayList;
import java.util.List;

/**
 * The lint warning silenced here concerns handler, which keeps a reference to this activity.
 * onDestroy removes its pending callbacks and messages.
 */
@SuppressLint("HandlerLeak")
public class NewsDetailWebViewActivity extends BaseActivity implements RefreshListener, LoadMoreListener{

	Context context = null;
	WebView webView = null;
	private LinearLayout webContainer = null;
	FlowNewsinfo newsInfo = null;
	/**
	 * List position taken from the intent and sent back in the back-key broadcast.
	 */
	int position;
    /**
     * Nonzero when the page was opened from a push. The value 3 triggers push analytics and
     * feedback in parseIntent, and any nonzero value makes the back key open the home screen.
     */
    int pushFlag = 0;
	/**
	 * Replaced by the intent extra, which is null when absent; a null value skips the back-key
	 * broadcast. onStop maps it to a tab.
	 */
	String extraClass = "";
	@SuppressWarnings("unused")
	int pendingIndex = 0;
	/**
	 * Read from the intent. onResume opens the comment bar once and then clears the flag, so later
	 * resumes do not reopen it.
	 */
	private Boolean openCommDialog = false;
	NewsDetailLoader detailLoader = null;
	WebContentController webLoader = null;
	NewsDetailPresenter commentLoader = null;
	/**
	 * Holds the CommentPresenter, which loads hot and all comments and manages the comment view
	 * and dialog.
	 */
	CommentPresenter bottomBar = null;
	private RelativeLayout header = null;

	GridView gridView = null;
	RecommendAdapter relatedAdapter = null;
	
	RelativeLayout firstSection = null, secondSection = null;
	ImageView sectionIcon = null;
	NonScrollableListView firstList = null;
	View firstDivider = null;
	NonScrollableListView secondList = null;
	NonScrollableListView thirdList = null;
	View secondDivider = null;
	View thirdDivider = null;
	View contentView = null;
	PullToRefreshView refreshView = null;
	
	TextView numberText = null;
	private ImageView commentIcon = null;
	private RelativeLayout badgeContainer = null;
	private BadgeView badgeView = null;
	private NewsDetailWebViewActivity$CommNumReceiver commNumReceiver = null;


	ProgressBar progressBar = null;

	private String url = null;
	
	LinearLayout relatedContainer;
	RelativeLayout adContainer;
	private DetailView detailCallback = null;
	BottomBarCallback bottomBarCallback = null;
	CommentCallback commentCallback = null;
	LoadingAnimationView loadingView = null;
	ScrollView scrollView = null;
	
	PiflowInfoManager piflowInfoManager = null;
	PiAccountManager accountManager = null;

	/**
	 * Counts every MotionEvent that reaches onTouchEvent, and onStop reports the total.
	 */
	private int touchCount = 0;
	/**
	 * Set once in onCreate. Each onStop therefore measures from creation, not from the last
	 * resume. For example, created at t and stopped at t+30s reports 30000; stopped again at t+90s
	 * it reports 90000.
	 */
	private long startTime;
	private long duration;

	/**
	 * Created by the field initializer during construction, which runs on the main thread, so the
	 * handler uses that thread's looper. showNoData sends it code 103.
	 */
	Handler handler = new WebViewMessageHandler(this);
	/**
	 * Registered for ACTION_RSS at the end of initViews and unregistered in onDestroy.
	 */
	private EventEye.IObserver eventObserver = new WebViewFavoriteObserver(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Taken before the layout is inflated, so the reported duration includes setup time.
		startTime = System.currentTimeMillis();
		setContentView(R.layout.activity_news_detail_web);
		try{
			// Turns on hardware acceleration for the window. A failure is only logged and the page
			// still opens.
			this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
		}catch(Exception e){
			log.e(e.toString());
		}
		// Must be set before parseIntent, because the analytics and push feedback calls there use
		// context.
		context = this;
		parseIntent();
		// initViews builds the WebView and every presenter. If it throws, the activity finishes
		// before any receiver is registered or any load starts.
		try{
			initViews();
		}catch(Exception e){
			log.e("Exception e : " + e.toString());
			log.i("android 5.1 or 6.0's webview may be throws NameNotFoundException");
			finish();
			return;
		}
		// Without news info, only the empty state is shown. The count receiver is never
		// registered, which is why onDestroy checks commNumReceiver for null.
		if (newsInfo == null){
			showNoData();
		} else{
			registerCommReceiver();
			loadData();
		}
	}
	
	@Override
	public void onResume()
	{
		super.onResume();
		if(null != webView){
			webView.onResume();
		}
		if(openCommDialog){
			// Called only when the intent asked for the comment dialog.
			bottomBarCallback.showCommentBar();
			openCommDialog = false;
		}
		if(commentCallback != null){
			// Comments are reloaded on every resume, including the first one.
			commentCallback.refreshComments();
		}
		lastPageId = PageJumpType.NEWS_DETAIL;
	}

	@Override
	public void onPause()
	{
		super.onPause();
		if(null != webView){
			webView.onPause();
		}
		if(bottomBar != null){
			// Hides the comment view whenever the activity leaves the foreground.
			bottomBar.hideCommentView();
		}
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event){
		// Activity.onTouchEvent only sees touches that no view consumed, and down, move and up
		// each add one.
		touchCount += 1;
		return super.onTouchEvent(event);
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		if(null != bottomBar){
			bottomBar.closeDialog();
		}
		// The span runs from onCreate to this stop.
		duration = System.currentTimeMillis() - startTime;
		InOutPiflowScreenData inout = new InOutPiflowScreenData();	
		inout.duration = duration;
		if (newsInfo != null) {
			// Id and type stay unset when there is no news info; only duration, count and tab are
			// always filled.
			inout.id = (newsInfo.id + "");
			inout.type = newsInfo.getType();
		}
		inout.count = touchCount;
		// The tab is derived from extraClass, which may be null.
		inout.tab = CommonUtil.getTabForClassName(extraClass);
		XZAplication.addDuration(inout);
	}
	
	@Override
	protected void onDestroy() {
		if(null != piflowInfoManager){
			piflowInfoManager.unRegister(NewsDetailWebViewActivity.class.getName());
		}
		if(commNumReceiver != null){
			// Only registered when newsInfo was present.
			unregisterReceiver(commNumReceiver);
		}
		if(webContainer != null){
			if(webView != null){
				// Detaches the WebView from its container before it is destroyed below.
				webContainer.removeView(webView);
			}
			webContainer = null;
		}
		((ViewGroup) getWindow().getDecorView()).removeAllViews();
		// Teardown order: hide the view, replace the page with about:blank, stop loading, drop
		// both clients, clear the cache, destroy the view, and then drop the reference.
		if(webView != null){
			webView.setVisibility(View.GONE);
			webView.loadUrl("about:blank");
			webView.stopLoading();
			webView.setWebChromeClient(null);
			webView.setWebViewClient(null);
			webView.clearCache(true);
			webView.destroy();
			webView = null;
		}
		//返回到首页
		if(!((XZAplication) getApplication()).isInBackground()){
			startActivity(new Intent(this, MainHomeActivity.class));
		}
		// Drops pending messages, such as 103 from showNoData, so none reach the destroyed
		// activity.
		handler.removeCallbacksAndMessages(null);
		if(bottomBar != null){
			// Each presenter is released and then nulled, so the null checks in loadData, onPause
			// and onActivityResult skip it afterwards.
			bottomBar.release();
			bottomBar = null;
		}
		if(commentLoader!=null){
			commentLoader.release();
			commentLoader = null;
		}
		if(webLoader != null){
			webLoader.release();
			webLoader = null;
		}
		if(detailLoader != null){
			detailLoader.release();
			detailLoader = null;
		}
		detailCallback = null;
		bottomBarCallback = null;
		commentCallback = null;
		if(accountManager != null){
			accountManager.unRegister(NewsDetailWebViewActivity.class.getName());
		}
		// Matches the registration at the end of initViews.
		EventEye.unRegisterrObserver("ACTION_RSS",eventObserver);
		super.onDestroy();
	}

	//init views
	private void initViews(){
		scrollView = (ScrollView) this.findViewById(R.id.activity_news_detail_body);
		// Logs whether the window flag set in onCreate took effect on the body view.
		log.i("this webview is open hardware : " + scrollView.isHardwareAccelerated());
		webContainer = (LinearLayout) findViewById(R.id.web_container);
		// Built with the application context and added in code rather than from the layout. A
		// throw here reaches onCreate, which finishes the activity.
		webView = new WebView(getApplicationContext());
		webContainer.addView(webView);
		detailCallback = new WebViewDetailViewBinder(this);
		// The presenters receive newsInfo, so parseIntent must run first. newsInfo may still be
		// null here.
		detailLoader = new NewsDetailLoader(context, detailCallback, newsInfo);
		webLoader = new WebContentController(context, detailCallback, webView, newsInfo, url);
		commentCallback = new WebViewDetailCallback(this);
		commentLoader = new NewsDetailPresenter(context, commentCallback, newsInfo);
		bottomBarCallback = new  WebViewCommentCallback(this);
		bottomBar = new CommentPresenter(context, bottomBarCallback, newsInfo);
		initHeader();
		contentView = findViewById(R.id.activity_news_detail_content);
		refreshView = (PullToRefreshView) this.findViewById(R.id.pullToRefreshView);
		refreshView.setOnFooterRefreshListener(this);
		refreshView.setOnHeaderRefreshListener(this);
		// The pull header is disabled and touch is locked; onRefresh reloads after a delay.
		refreshView.setPullRefreshHeaderEnable(false);
		refreshView.lockTouch();
		numberText = (TextView) findViewById(R.id.activity_news_detail_footer_text);
		commentIcon = (ImageView) findViewById(R.id.activity_news_detail_footer_comment_icon);
		badgeContainer = (RelativeLayout) findViewById(R.id.activity_news_detail_footer_comment);
		badgeView = new BadgeView(context, badgeContainer);
		// The text size and position set here stay fixed. setCommentBadge later changes only the
		// margins and text.
		badgeView.setBadgePosition(2);
		badgeView.setTextSize(8);

		progressBar = (ProgressBar) findViewById(R.id.activity_new_detail_webview);
		relatedContainer = (LinearLayout) findViewById(R.id.activity_news_detail_related_layout);
		secondList = (NonScrollableListView) findViewById(R.id.activity_news_detail_second_list);
		// The second and third lists are disabled; the first list is left enabled.
		secondList.setEnabled(false);
		thirdList = (NonScrollableListView) findViewById(R.id.activity_news_detail_third_list);
		thirdList.setEnabled(false);
		firstList = (NonScrollableListView) findViewById(R.id.activity_news_detail_first_list);
		
		gridView = (GridView) findViewById(R.id.activity_news_detail_gridview);
		gridView.setVisibility(View.VISIBLE);

		firstSection = (RelativeLayout) this.findViewById(R.id.activity_news_detail_first_section);
		secondSection = (RelativeLayout) this.findViewById(R.id.activity_news_detail_container_title);
		sectionIcon = (ImageView) this.findViewById(R.id.activity_news_detail_related_icon);

		loadingView = (LoadingAnimationView) this.findViewById(R.id.loading_view);
		loadingView.setClickListener(new WebViewRefreshListener(this));
		adContainer = (RelativeLayout) findViewById(R.id.activity_news_detail_ad_container);
		int width = Utils.getScreenWidth(context);
		// The ad height is a fixed fraction of the screen width, computed with integer division.
		// For example, a width of 1080 gives 1080 * 75 / 400 = 202.
		int height = Utils.getScreenWidth(context) * 75 /400; 
		List<Integer> channelList = new ArrayList<Integer>();
		channelList.add(0);
		// Gets a new random 10-character string each time, plus a channel list holding only 0.
		// Load results come back through WebViewAdCallback.
		BannerAdView bannerAdView = new BannerAdView(this, StringUtils.getRandomString(10), "6", "xiaozhi","36", width, height, channelList, new WebViewAdCallback(this));
		adContainer.addView(bannerAdView);
		// The cast requires adContainer's parent to be a LinearLayout. The container is sized to
		// full width and the computed ad height.
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) adContainer.getLayoutParams();
		params.width = LinearLayout.LayoutParams.MATCH_PARENT;
		params.height = height;
		adContainer.setLayoutParams(params);
		// Registered under this class name; onDestroy unregisters under the same name.
		accountManager = PiAccountManager.getInstance(getApplicationContext(),NewsDetailWebViewActivity.class.getName());
		EventEye.registerObserver("ACTION_RSS",eventObserver);
	}

	private void initHeader(){
		// The header field is typed as RelativeLayout but holds a NewsDetailHeader, hence the
		// casts below.
		header = (NewsDetailHeader) findViewById(R.id.activity_news_detail_header);
		((NewsDetailHeader) header).setLeftClickListener(new WebViewClickListener(this));
		ImageView shareButton = ((NewsDetailHeader) header).getRightBtn();
		// The right header button gets the info click listener.
		shareButton.setOnClickListener(new WebViewInfoClickListener(this));
	}

	public void parseIntent(){
		Intent intent = getIntent();
		if(intent == null){
			finish();
		}
		// May be null, in which case onCreate shows the empty state.
		newsInfo = intent.getParcelableExtra("extra_info");
		position = intent.getIntExtra("extra_position", 0);
		extraClass = intent.getStringExtra("extra_class");
		openCommDialog = intent.getBooleanExtra("isOpenCommDialog", false);
		url = intent.getStringExtra("url");
		pushFlag = getIntent().getIntExtra("extra_news_push_flag", 0);
		// opened from a Getui push notification
		if(pushFlag == 3){
			// 个推统计，打开通知
			if (newsInfo != null) {
			    // The news title is attached to the event when the item is known.
			    AnalyticsHelper.onEvent(context, "push_open", newsInfo.title);
			} else {
			    AnalyticsHelper.onEvent(context, "push_open");
			}
			
			//getui push message click callback
			String getuiTaskid = getIntent().getStringExtra("news_push_getui_taskid");
			String getuiMessageId = getIntent().getStringExtra("news_push_getui_messageid");
			// Feedback is sent only when both the task id and the message id are non-empty.
			if(!TextUtils.isEmpty(getuiTaskid) && !TextUtils.isEmpty(getuiMessageId)){
			boolean SendFeedbackMessageRet = PushManager.getInstance().sendFeedbackMessage(context,getuiTaskid,getuiMessageId,90011);
			// Logs the ids and whether sendFeedbackMessage reported success.
			log.v("个推回执接口D sendFeedbackMessage taskid：" + getuiTaskid + " messageid:" + getuiMessageId +
					(SendFeedbackMessageRet ? " 成功" : " 失败"));
			}
		}
	}
	
	final void showNoData() {
		if(webView != null){
			webView.setVisibility(View.INVISIBLE);
		}
		// Hides the progress bar, grid and related section, leaving the loading view to the
		// handler message.
		progressBar.setVisibility(View.GONE);
		gridView.setVisibility(View.GONE);
		relatedContainer.setVisibility(View.GONE);
		handler.sendEmptyMessage(103);
	}
	
	private void registerCommReceiver() {
		// The comment icon gets its click listener only here, so without news info it does
		// nothing.
		commentIcon.setOnClickListener(new WebViewFooterClickListener(this));
		commNumReceiver = new NewsDetailWebViewActivity$CommNumReceiver(this);
		// This action string must match the one the comment-count broadcaster uses.
		IntentFilter filter = new IntentFilter("xiaozhi_comm_num_broadcast");
		registerReceiver(commNumReceiver, filter);
	}
	

	final void loadData() {
		if(loadingView != null){
			// Hides the loading view so a retry from it does not leave it on screen.
			loadingView.setVisibility(View.GONE);
		}
		if(detailLoader != null){
			detailLoader.loadDetail();
		}
		// A failure in the web load is printed and swallowed, so the hot comments below still
		// load.
		try{
			if(webLoader != null){
				webLoader.load();
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		if(bottomBar != null){
			bottomBar.loadHotComments();
		}
	}

	final void refreshBottomBar(){
		if(bottomBar != null){
			// Loads the full comment list, while loadData loads only the hot comments.
			bottomBar.loadAllComments();
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret;
		// Only the back key's down event is handled here. Every other key goes to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction()==KeyEvent.ACTION_DOWN) {
			if (extraClass != null) {
				Intent intent = new Intent("xiaozhi_flowNewsblock_broadcast");
				// The cast picks the Parcelable overload of putExtra. The count sent is the one
				// the receiver may have updated.
				intent.putExtra("extra_info", (Parcelable) newsInfo);
				intent.putExtra("extra_position", position);
				intent.putExtra("extra_class", extraClass);
				sendBroadcast(intent);
			}
            if(pushFlag != 0 ){
            	// Pages opened from a push open the home screen on back.
            	startActivity(new Intent(this,MainHomeActivity.class));
            }
			this.finish();
			// Returning true stops the default back handling, since finish was already called.
			ret = true;
		} else {
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}

	@Override
	public void onRefresh(PullToRefreshView view) {
		// The WebViewLoadRunnable reload runs one second after the pull.
		refreshView.postDelayed(new WebViewLoadRunnable(this), 1000);
	}

	@Override
	public void onLoadMore(PullToRefreshView view) {
		refreshView.onHeaderRefreshComplete();
	}
	
	public void setCommentBadge(String num) {
		// A null or empty string leaves the badge unchanged.
		if (!StringUtils.isEmpty(num)) {
			// The left margin shrinks by 4dp per extra character so that wider text stays in
			// place: 1 character gives 15dp, 2 give 11dp, 3 give 7dp, and 4 or more give 3dp. The
			// top margin is always 4dp.
			switch (num.length()) {
			case 1:
				badgeView.setBadgeMargin(DensityUtils.dp2px(context, 15f), DensityUtils.dp2px(context, 4));
				break;
			case 2:
				badgeView.setBadgeMargin(DensityUtils.dp2px(context, 11f), DensityUtils.dp2px(context, 4));
				break;
			case 3:
				badgeView.setBadgeMargin(DensityUtils.dp2px(context, 7f), DensityUtils.dp2px(context, 4f));
				break;
			default:
				badgeView.setBadgeMargin(DensityUtils.dp2px(context, 3f), DensityUtils.dp2px(context, 4f));
				break;
			}
			badgeView.setText(num);
			badgeView.show();
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Result code 101 carries an updated comment, and data is assumed to be non-null.
		if(resultCode == 101){
			Comment item = data.getParcelableExtra("extra_comment");
			if(bottomBar != null){
				// The same comment is updated in both the all-comments list and the hot-comments
				// list.
				bottomBar.updateLikeInAll(item);
				bottomBar.updateLikeInHot(item);
			}
		} 
	}
}
