/*
 * Shows a news article in a WebView, with comments, recommended news, sharing, font size and
 * favorites around it. onCreate reads the intent extras, binds the views and configures the
 * WebView. It then either requests the article detail or shows a network error, and it registers
 * the comment-count receiver, which onDestroy unregisters along with both manager registrations.
 * readIntentExtras must run before bindViews, because bindViews reads newsInfo.cnum and gives the
 * comment adapter to the list. The comment count is kept in both newsInfo.cnum and commentCount,
 * and on Back it is sent out in a broadcast together with the list positions received at launch.
 */
package com.alnedex.xiaozhi.detail.ui;

import android.annotation.SuppressLint;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnedex.core.utils.NetWorkUtil;
import com.alnedex.core.utils.StringUtils;
import com.alnedex.core.utils.ToastUtils;
import com.alnedex.se.CommentManager;
import com.alnedex.se.PiflowInfoManager;
import com.alnedex.se.biz.WebViewToolsBiz;
import com.alnedex.se.model.FlowNewsBlock;
import com.alnedex.se.model.FlowNewsDetail;
import com.alnedex.se.model.FlowNewsinfo;
import com.alnedex.se.model.setting.CollectionsInfo;
import com.alnedex.se.model.setting.Comment;
import com.alnedex.xiaozhi.R;
import com.alnedex.xiaozhi.application.BaseActivity;
import com.alnedex.xiaozhi.application.SettingsPrefs;
import com.alnedex.xiaozhi.application.XZAplication;
import com.alnedex.xiaozhi.common.ShareHelper;
import com.alnedex.xiaozhi.detail.ui.view.CommentDialog;
import com.alnedex.xiaozhi.detail.ui.view.CommentDialogBuilder;
import com.alnedex.xiaozhi.detail.ui.view.NewsDetailHeader;
import com.alnedex.xiaozhi.detail.ui.view.NewsDetailSizeDialog;
import com.alnedex.xiaozhi.detail.ui.view.SelectionDialog;
import com.alnedex.xiaozhi.main.MainTabActivity;
import com.alnedex.xiaozhi.widget.NonScrollableListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;


@SuppressLint("HandlerLeak")
public class NewsDetailWebView extends BaseActivity implements
		View.OnClickListener {

	/**
	 * Last font-size value read from settings: 16, 17 and 18 select a zoom step in applyTextZoom,
	 * and any other value gets the normal size.
	 */
	private int textSizeLevel;
	/**
	 * Twenty seconds: the delay before the load-timeout task runs, as scheduled in loadWebPage.
	 */
	private final int loadTimeoutMillis = 20 * 1000;
	/**
	 * These load-state flags are cleared at the start of each loadWebPage call and are set from
	 * the web clients through the static accessors below.
	 */
	private boolean webLoadFinished;
	private boolean webLoadFailed;
	private boolean loadTimedOut;

	private FlowNewsinfo newsInfo;
	private int position, itemPosition;
	private WebView webView;
	private ProgressBar loadProgress;
	private String url;
	private RelativeLayout headerLayout;
	private GridView shareGrid;
	private LinearLayout footLayout;
	private ShareAdapter shareAdapter;

	private MoreBottomDialog moreDialog = null;
	private MoreDialogBuilder moreDialogBuilder = null;

	private SelectionDialog sizeDialogBuilder = null;
	private NewsDetailSizeDialog sizeDialog = null;

	private TextView commentText, footTitleText, shareAlterText;
	/**
	 * Package-visible because the count receiver writes to this label directly.
	 */
	TextView commentNumText;
	private String newsClass = "";
	private View recommendDivider, commentDivider;
	private RelativeLayout recommendTitleLayout, commentTitleLayout;
	private TextView refreshText;
	private ImageView commentCountIcon, rightButton;
	private Context context;
	private PiflowInfoManager piflowInfoManager;
	private long startTime;

	private int commentCount = 0;
	private NonScrollableListView commentList;
	private CommentAdapter commentAdapter;
	private CommentDialogBuilder commentDialogBuilder = null;
	private CommentDialog commentDialog = null;
	private List<Comment> comments = new ArrayList<Comment>();
	private Context cachedContext = null;
	private FlowNewsDetail newsDetail = null;
	private NonScrollableListView recommendList;
	private RecommendAdapter recommendAdapter;
	/**
	 * Starts true, so the first toggleFavorite call sends a remove request; toggleFavorite flips
	 * the flag after each request.
	 */
	private boolean favorited = true;
	/**
	 * Its pending messages and callbacks are cleared in onDestroy.
	 */
	private Handler handler = new DetailHandler(this);

	private CommentManager commentManager;

	/**
	 * Public and static so that the count receiver, a separate class, can read and update this
	 * screen's news info.
	 */
	public static FlowNewsinfo getNewsInfo(NewsDetailWebView view) {
		return view.newsInfo;
	}

	// Accessors used by the listeners and callbacks of this screen
	static WebView getWebView(NewsDetailWebView view) {
		return view.webView;
	}

	static String getUrl(NewsDetailWebView view) {
		return view.url;
	}

	static ProgressBar getLoadProgress(NewsDetailWebView view) {
		return view.loadProgress;
	}

	static void accessApplyTextZoom(NewsDetailWebView view) {
		view.applyTextZoom(view.webView.getSettings());
	}

	static void accessShowErrorMessage(NewsDetailWebView view, String message) {
		view.showErrorMessage(message);
	}

	static void accessShowMoreDialog(NewsDetailWebView view) {
		view.showMoreDialog();
	}

	static void accessPostComment(NewsDetailWebView view, String content) {
		view.postComment(content);
	}

	static void accessFetchComments(NewsDetailWebView view) {
		view.fetchComments();
	}

	static void accessLoadNewsDetail(NewsDetailWebView view) {
		view.loadNewsDetail();
	}

	/**
	 * Each setter returns the value it assigned, just as a plain assignment expression does.
	 */
	static boolean setWebLoadFinished(NewsDetailWebView view, boolean finished) {
		return view.webLoadFinished = finished;
	}

	static boolean setWebLoadFailed(NewsDetailWebView view, boolean failed) {
		return view.webLoadFailed = failed;
	}

	static boolean isWebLoadFailed(NewsDetailWebView view) {
		return view.webLoadFailed;
	}

	static boolean isWebLoadFinished(NewsDetailWebView view) {
		return view.webLoadFinished;
	}

	static boolean setLoadTimedOut(NewsDetailWebView view, boolean timedOut) {
		return view.loadTimedOut = timedOut;
	}

	private void applyTextZoom(WebSettings settings) {

		textSizeLevel = SettingsPrefs.getFontSize(this);
		// For example, a stored level of 18 gives setTextZoom(150) on API 16 and later, while API
		// 15 and earlier fall back to the coarser TextSize.LARGER step.
		switch (textSizeLevel) {
		case 16:
			if (Build.VERSION.SDK_INT > 15) {
				settings.setTextZoom(75);
			} else {
				settings.setTextSize(WebSettings.TextSize.SMALLER);
			}
			break;
		case 17:
			if (Build.VERSION.SDK_INT > 15) {
				settings.setTextZoom(100);
			} else {
				settings.setTextSize(WebSettings.TextSize.NORMAL);
			}
			break;
		case 18:
			if (Build.VERSION.SDK_INT > 15) {
				settings.setTextZoom(150);
			} else {
				settings.setTextSize(WebSettings.TextSize.LARGER);
			}

			break;

		// Any level outside 16 to 18 falls back to the 100 percent zoom, or to NORMAL on older
		// versions.
		default:
			if (Build.VERSION.SDK_INT > 15) {
				settings.setTextZoom(100);
			} else {
				settings.setTextSize(WebSettings.TextSize.NORMAL);
			}
			break;
		}
	}

	/**
	 * Hides the page and all of its sections, and shows the message in the refresh text, whose
	 * click listener is set in bindViews; the header's right button stays unclickable while the
	 * error shows.
	 */
	private void showErrorMessage(String message) {
		webView.setVisibility(View.GONE);
		loadProgress.setVisibility(View.GONE);
		shareAlterText.setVisibility(View.GONE);
		shareGrid.setVisibility(View.GONE);
		footLayout.setVisibility(View.GONE);
		refreshText.setText(message);
		refreshText.setVisibility(View.VISIBLE);
		rightButton.setClickable(false);
	}

	/**
	 * Flag 0 hides the comment header, flag 1 leaves it as it is, and flag 2 also shows the footer
	 * title with its click listener; for example, showComments maps a list of 5 comments to flag
	 * 2.
	 */
	private void updateCommentSection(int flag) {
		switch (flag) {

		case 0: // 评论数为0
			hideCommentSection();
			break;
		case 1: // 评论数小于3
			break;
		case 2: // 评论数大于等于3
			footTitleText.setVisibility(View.VISIBLE);
			footTitleText.setOnClickListener(new FootClickListener(this));
			break;
		default:
			break;
		}
	}

	/**
	 * 加载评论内容
	 */
	private void fetchComments() {
		// Requests page 1 of the comments for this news id, passed as a string; the result comes
		// back through CommentsCallback.
		commentManager.getNewsComments(newsInfo.id + "", 1,
				new CommentsCallback(this));
	}

	/**
	 * 发表评论
	 */
	private void postComment(String content) {
		// The comment is shown and counted locally before the server request is sent, so the list
		// and the counter change at once.
		addLocalComment(content);
		incrementCommentCount();

		// The second argument is passed as 0, and the server's reply goes to PostCommentCallback.
		commentManager.updateComment(newsInfo.id, 0, content,
				new PostCommentCallback(this));
	}

	private void readIntentExtras() {
		Intent intent = getIntent();
		// The news info, the positions, the URL, both managers and the comment adapter are set
		// only when an intent is present; bindViews and loadNewsDetail read these fields
		// afterwards.
		if (intent != null) {
			newsInfo = intent.getParcelableExtra("extra_info");
			position = getIntent().getIntExtra("extra_position", 0);
			itemPosition = getIntent().getIntExtra("extra_itemposition", 0);
			newsClass = getIntent().getStringExtra("extra_class");
			url = intent.getStringExtra("url");
			// Both managers are obtained with this class's name as the key, the same key that
			// onDestroy passes to unRegister.
			commentManager = CommentManager.getInstance(getApplicationContext(),
					NewsDetailWebView.class.getName());
			piflowInfoManager = PiflowInfoManager.getInstance(
					getApplicationContext(), NewsDetailWebView.class.getName());
			commentAdapter = new CommentAdapter(this, newsInfo);
		}
	}

	private void bindViews() {
		webView = (WebView) findViewById(R.id.news_detail_webview);
		loadProgress = (ProgressBar) findViewById(R.id.web_load);
		footLayout = (LinearLayout) findViewById(R.id.layout_detail_foot_id);

		// 评论列表
		commentList = (NonScrollableListView) findViewById(R.id.mCommentList);
		// The list stays disabled, so its rows take no clicks; showComments disables it again
		// after each update.
		commentList.setEnabled(false);
		commentList.setAdapter(commentAdapter);

		// 推荐新闻列表
		recommendList = (NonScrollableListView) findViewById(R.id.mRecommentList);

		shareAlterText = (TextView) findViewById(R.id.share_alter_id);
		shareGrid = (GridView) findViewById(R.id.mShareGrid);
		// 推荐标题
		recommendDivider = findViewById(R.id.mRecommentDivider);
		recommendTitleLayout = (RelativeLayout) findViewById(R.id.mRecommentTitle);
		// 底部标题
		footTitleText = (TextView) findViewById(R.id.foot_title_text);

		// 评论标题
		commentTitleLayout = (RelativeLayout) findViewById(R.id.mCommentTitle);
		commentDivider = findViewById(R.id.mCommentDivider);
		commentText = (TextView) findViewById(R.id.detail_comment_tv);
		commentText.setOnClickListener(this);
		commentCountIcon = (ImageView) findViewById(R.id.detail_comment_count_iv);
		commentCountIcon.setOnClickListener(this);

		commentNumText = (TextView) findViewById(R.id.detail_comment_num_tv);
		// Reads newsInfo, so this only works after readIntentExtras has run.
		commentNumText.setText(StringUtils.getNum(newsInfo.cnum));

		refreshText = (TextView) findViewById(R.id.refresh_image_id);
		refreshText.setOnClickListener(new RefreshClickListener(this));

		// The field is typed as RelativeLayout, so it is cast to NewsDetailHeader to reach the
		// header's click setter and its right button.
		headerLayout = (NewsDetailHeader) findViewById(R.id.news_detail_header);
		((NewsDetailHeader) headerLayout)
				.setLeftClickListener(new HeaderLeftClickListener(this));
		rightButton = ((NewsDetailHeader) headerLayout).getRightBtn();
		rightButton.setOnClickListener(new HeaderRightClickListener(this));

		shareAdapter = new ShareAdapter(this);
		shareGrid.setOnItemClickListener(new ShareItemClickListener(this));
		shareGrid.setAdapter(shareAdapter);

	}

	private void configureWebView() {
		// Images load automatically only on API 19 and later; below that the setting is turned
		// off.
		if (Build.VERSION.SDK_INT >= 19) {
			webView.getSettings().setLoadsImagesAutomatically(true);
		} else {
			webView.getSettings().setLoadsImagesAutomatically(false);
		}
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		webView.setVerticalScrollBarEnabled(false);
		webView.setHorizontalScrollBarEnabled(false);
		webView.setDrawingCacheEnabled(true);
		WebSettings settings = webView.getSettings();
		settings.setSupportZoom(true);

		applyTextZoom(settings);
		// JavaScript is turned on when the URL is empty or lacks one specific host string; for
		// URLs that contain it, the WebView default is left in place.
		if (!StringUtils.isNotEmpty(url) || !url.contains("163.com")) {
			settings.setJavaScriptEnabled(true);
		}
		settings.setPluginState(WebSettings.PluginState.ON);
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);
		settings.setBuiltInZoomControls(true);
		settings.setDomStorageEnabled(true);
		settings.setDefaultTextEncodingName("utf-8");
		// Cached content is used whenever it is present, and the network only when it is not.
		settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		settings.setDomStorageEnabled(true);

		settings.setDatabaseEnabled(true);
		// Both the database storage and the app-cache storage point at a webcache folder inside
		// the app's private files directory.
		String cacheDirPath = getFilesDir().getAbsolutePath() + "/webcache";
		log.i("cacheDirPath=" + cacheDirPath);

		settings.setDatabasePath(cacheDirPath);
		settings.setAppCachePath(cacheDirPath);
		settings.setAppCacheEnabled(true);

	}

	private void loadNewsDetail() {
		// Fetches the article detail for this news id and type; DetailCallback receives the
		// result.
		piflowInfoManager.getFlowinfoDetail(new DetailCallback(this),
				newsInfo.id + "", newsInfo.type);
	}

	private void showMoreDialog() {
		// The builder and the dialog are created once and then reused, and the favorite state is
		// pushed to the builder each time the menu is shown.
		if (null == moreDialogBuilder || null == moreDialog) {
			moreDialogBuilder = new MoreDialogBuilder(this,
					new MoreCopyListener(this), new MoreShareListener(this),
					new MoreSizeListener(this));

			moreDialog = moreDialogBuilder.create();
		}
		moreDialogBuilder.setFavorited(favorited);
		moreDialog.show();
	}

	@SuppressLint("SetJavaScriptEnabled")
	public void loadWebPage() {

		// The flags are cleared first, so state from an earlier attempt does not carry into this
		// load.
		webLoadFinished = false;
		webLoadFailed = false;
		loadTimedOut = false;
		try {
			// A new Timer is made for each call, the timeout task is scheduled once, 20 seconds
			// out, and the same timer is passed to both web clients.
			Timer timer = new Timer();
			timer.schedule(new LoadTimeoutTask(this, timer), loadTimeoutMillis);

			webView.setWebViewClient(new WebViewClientImpl(this, timer));
			webView.setOnTouchListener(new WebTouchListener(this));
			webView.setWebChromeClient(new WebChromeClientImpl(this, timer));
			// 加载网页
			WebViewToolsBiz.loadUrl(this, url, newsInfo.ua, newsInfo.rf, newsInfo.bp, newsInfo.opw, webView);

			// Drops any JavaScript interfaces registered on the WebView under these three names.
			webView.removeJavascriptInterface("searchBoxJavaBridge_");
			webView.removeJavascriptInterface("accessibility");
			webView.removeJavascriptInterface("accessibilityTraversal");

		} catch (Exception e) {
			// Any exception during setup is only printed, and the WebView stays as it was.
			e.printStackTrace();
		}
	}

	/**
	 * Stores the count, but the label and newsInfo.cnum only ever go up: with cnum at 7, a count
	 * of 5 leaves the label at 7, while a count of 9 updates both.
	 */
	public void setCommentCount(int commentCount) {
		this.commentCount = commentCount;
		if (commentCount > newsInfo.cnum) {
			newsInfo.cnum = commentCount;
			commentNumText.setText(StringUtils.getNum(commentCount));
		}
		commentNumText.invalidate();
	}

	public void showRecommendList(FlowNewsDetail flowNewsDetail) {

		ArrayList<FlowNewsBlock> blocks = flowNewsDetail.getRecommendList();
		ArrayList<FlowNewsinfo> newsinfos = new ArrayList<FlowNewsinfo>();
		// Only the first block's items are used; with no blocks the list stays empty and the
		// recommendation section stays hidden.
		if (null != blocks && !blocks.isEmpty()) {
			FlowNewsBlock block = blocks.get(0);
			newsinfos = block.getNewsinfos();
		}

		if (newsinfos.size() != 0) {
			showRecommendSection();
			recommendAdapter = new RecommendAdapter(this, newsinfos);
			recommendList.setAdapter(recommendAdapter);
			recommendAdapter.notifyDataSetChanged();
			recommendList
					.setOnItemClickListener(new WebViewRecommendClickListener(
							this, newsinfos));
		}
	}

	/**
	 * 增加本地评论
	 */
	public void addLocalComment(String content) {

		Comment comment = new Comment();
		comment.content = content;
		// The time is stored in seconds, not milliseconds, and iup is set to 1 on this locally
		// created comment.
		comment.tm = System.currentTimeMillis() / 1000;
		comment.iup = 1;

		// Inserted at index 0, so the new comment is listed first.
		comments.add(0, comment);
		commentAdapter.setData(comments);
		commentAdapter.notifyDataSetChanged();
		showCommentSection();
		commentList.requestFocus();
	}

	/**
	 * 显示评论内容
	 */
	public void showComments(List<Comment> commentList) {
		// Null or empty input returns at once and leaves the comment section as it is.
		if (null == commentList || commentList.size() < 1) {

			return;
		}
		int commentSize = commentList.size();

		showCommentSection();
		// The full list keeps earlier entries, including local ones, while the adapter is handed
		// only this batch.
		comments.addAll(commentList);
		commentAdapter.setData(commentList);
		this.commentList.setEnabled(false);
		commentAdapter.notifyDataSetChanged();

		if (commentSize == 0) {
			updateCommentSection(0);
		} else if (commentSize < 3 && commentSize > 0) {
			updateCommentSection(1);
		} else {
			updateCommentSection(2);
		}
	}

	/**
	 * 显示推荐新闻Section
	 */
	public void showRecommendSection() {
		recommendTitleLayout.setVisibility(View.VISIBLE);
		recommendDivider.setVisibility(View.VISIBLE);
	}

	/**
	 * 增加评论数1
	 */
	public void incrementCommentCount() {
		// Raises newsInfo.cnum and commentCount to the same value, for example 3 becomes 4 in
		// both, then updates the label.
		newsInfo.cnum++;
		commentCount = newsInfo.cnum;
		commentNumText.setText(StringUtils.getNum(commentCount));
	}

	public void showCommentSection() {
		commentTitleLayout.setVisibility(View.VISIBLE);
		commentDivider.setVisibility(View.VISIBLE);
	}

	public void hideCommentSection() {
		commentTitleLayout.setVisibility(View.GONE);
		commentDivider.setVisibility(View.GONE);
	}

	/**
	 * 拷贝链接到剪贴板
	 */
	@SuppressWarnings("deprecation")
	public void copyLink() {
		Context context = cachedContext;
		ClipboardManager clipboardManager = (ClipboardManager) this
				.getSystemService(Context.CLIPBOARD_SERVICE);
		// Copies the page URL to the clipboard as plain text through the clipboard service, then
		// shows a long toast.
		clipboardManager.setText(this.url);
		ToastUtils.showLong(this, this.getResources().getString(R.string.copy_link_ok));
	}

	/**
	 * 显示评论对话框
	 */
	public void showCommentDialog() {
		// Created on first use and reused afterwards; the keyboard is opened before each show.
		if (null == commentDialogBuilder || null == commentDialog) {
			commentDialogBuilder = new CommentDialogBuilder(this,
					new CommentDialogListener(this));
			commentDialog = commentDialogBuilder.createDialog();
		}
		commentDialogBuilder.openKeyboard();
		commentDialog.show();
	}

	/**
	 * 显示字体大小设置对话框
	 */
	public void showSizeDialog() {
		// Created on first use and reused afterwards; the chosen size is handled by
		// SizeChangeListener.
		if (null == sizeDialogBuilder || null == sizeDialog) {
			sizeDialogBuilder = new SelectionDialog(this,
					new SizeChangeListener(this));
			sizeDialog = sizeDialogBuilder.createDialog();
		}
		sizeDialog.show();
	}

	/**
	 * 加入或取消收藏
	 */
	public void toggleFavorite() {
		// The builder receives favorited before it is flipped, and the flag flips right away,
		// without waiting for the asynchronous add or remove request.
		if (favorited) {
			// 当前收藏状态为true，取消收藏
			removeFavorite();
			moreDialogBuilder.setFavorited(favorited);
			favorited = false;
		} else {
			// 当前收藏状态为false，加入收藏
			addFavorite();
			moreDialogBuilder.setFavorited(favorited);
			favorited = true;
		}
	}

	/**
	 * 添加收藏
	 */
	public void addFavorite() {
		// Skipped when there is no news info or its id is 0; otherwise a one-element list holding
		// the id and type is sent to saveFav.
		if (newsInfo != null && 0 != newsInfo.id) {
			List<CollectionsInfo> collectInfoList = new ArrayList<CollectionsInfo>();
			CollectionsInfo cinfo = new CollectionsInfo();
			cinfo.setId(newsInfo.id);
			cinfo.setType(newsInfo.type);
			collectInfoList.add(cinfo);
			piflowInfoManager.saveFav(collectInfoList,
					new AddFavoriteCallback(this));
		}
	}

	/**
	 * 删除收藏
	 */
	public void removeFavorite() {
		// Same guard as in addFavorite; the one-element list goes to deleteFav.
		if (newsInfo != null && 0 != newsInfo.id) {
			List<CollectionsInfo> deleteInfoList = new ArrayList<CollectionsInfo>();
			CollectionsInfo dinfo = new CollectionsInfo();
			dinfo.id = newsInfo.id;
			dinfo.type = newsInfo.type;
			deleteInfoList.add(dinfo);
			piflowInfoManager.deleteFav(deleteInfoList,
					new RemoveFavoriteCallback(this));
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.detail_comment_tv: {// 显示评论编辑框
			showCommentDialog();
			break;
		}
		case R.id.detail_comment_count_iv: {// 显示评论列表

			// The comment list screen opens only when the count is above zero; otherwise a short
			// toast is shown.
			if (newsInfo.cnum > 0) {
				ShareHelper.openCommentList(this, newsInfo, false);
			} else {
				ToastUtils.showShort(this, this.getResources().getString(
						R.string.news_detail_comment_num_0));
			}

			break;
		}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.news_detail_webview_layout);
		this.context = this;
		readIntentExtras();
		bindViews();
		configureWebView();
		// Without a network connection the detail request is skipped, and the error message takes
		// the place of the page.
		if (NetWorkUtil.isNetworkAvailable(this)) {
			loadNewsDetail();

		} else {
			String message = getResources().getString(R.string.network_exception);
			showErrorMessage(message);
		}
		// Registered for the comment-count broadcast action, and unregistered in onDestroy.
		commNumReceiver = new NewsDetailWebView$CommNumReceiver(this);
		IntentFilter intentFilter = new IntentFilter("xiaozhi_comm_num_broadcast");
		registerReceiver(commNumReceiver, intentFilter);
	}

	@Override
	protected void onDestroy() {
		// Unregisters with the same class-name key that readIntentExtras used.
		commentManager.unRegister(NewsDetailWebView.class.getName());
		piflowInfoManager.unRegister(NewsDetailWebView.class.getName());
		unregisterReceiver(commNumReceiver);
		((ViewGroup) getWindow().getDecorView()).removeAllViews();
		// The WebView is blanked and stopped, loses both of its clients and its cache, and is then
		// destroyed and the reference dropped.
		if (webView != null) {
			webView.setVisibility(View.GONE);
			webView.loadUrl("about:blank");
			webView.stopLoading();
			webView.setWebChromeClient(null);
			webView.setWebViewClient(null);
			webView.clearCache(true);
			webView.destroy();
			webView = null;
		}

		// If the main tab screen is no longer alive, it is started again when this screen is
		// destroyed.
		if (!((XZAplication)getApplication()).isMainActivityAlive()) {
			Intent it_main = new Intent(this, MainTabActivity.class);
			this.startActivity(it_main);
		}
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
		webView.onPause();
		// pauseTimers acts on every WebView in the process, and onResume resumes them.
		webView.pauseTimers();
		if (null != commentDialogBuilder) {
			commentDialogBuilder.closeKeyboard();
		}
	};

	@Override
	public void onResume() {
		super.onResume();
		webView.onResume();
		webView.resumeTimers();

	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			// newsClass is null only when the launching intent had no class extra; in that case no
			// broadcast is sent.
			if (null != newsClass) {
				String block_action = "xiaozhi_flowNewsblock_broadcast";
				Intent intent = new Intent(block_action);
				// The broadcast carries the current news info, including any updated comment
				// count, plus the positions received at launch.
				intent.putExtra("extra_info", (Parcelable) newsInfo);
				intent.putExtra("extra_position", position);
				intent.putExtra("extra_itemposition", itemPosition);
				intent.putExtra("extra_class", newsClass);
				sendBroadcast(intent);
			}

			// Back is consumed here: the screen finishes, and returning true stops the default
			// handling.
			this.finish();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * Kept so that onDestroy can unregister the same instance that onCreate registered.
	 */
	private NewsDetailWebView$CommNumReceiver commNumReceiver;

}
