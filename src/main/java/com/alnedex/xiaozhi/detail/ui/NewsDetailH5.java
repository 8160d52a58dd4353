/*
 * Shows a news page in a WebView, with a header that has close and more buttons, and with public
 * copyLink, shareLink and showSizeDialog actions. onCreate reads the summary, URL and list
 * positions from the intent and wires up the views. loadWebPage then configures the WebView,
 * starts a 20-second Timer and loads the URL through WebViewToolsBiz. The Timer and the activity
 * go to the page clients. Static accessors expose fields such as pageFinished, the progress bar
 * and the refresh view to the clients and listeners that are built with the activity. The back key
 * broadcasts the summary and positions under the same extra keys read at start. onDestroy tears
 * the WebView down and starts the main tab screen if the application reports none.
 */
package com.alnedex.xiaozhi.detail.ui;

import android.annotation.SuppressLint;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnedex.core.utils.ToastUtils;
import com.alnedex.se.CommentManager;
import com.alnedex.se.PiflowInfoManager;
import com.alnedex.se.biz.WebViewToolsBiz;
import com.alnedex.se.model.FlowNewsinfo;
import com.alnedex.xiaozhi.R;
import com.alnedex.xiaozhi.application.BaseActivity;
import com.alnedex.xiaozhi.application.SettingsPrefs;
import com.alnedex.xiaozhi.application.XZAplication;
import com.alnedex.xiaozhi.common.ShareHelper;
import com.alnedex.xiaozhi.detail.ui.view.MoreBottomDialogH5;
import com.alnedex.xiaozhi.detail.ui.view.MoreH5DialogBuilder;
import com.alnedex.xiaozhi.detail.ui.view.NewsDetailHeader;
import com.alnedex.xiaozhi.detail.ui.view.NewsDetailSizeDialog;
import com.alnedex.xiaozhi.detail.ui.view.SelectionDialog;
import com.alnedex.xiaozhi.main.MainTabActivity;

import java.util.Timer;


/**
 * h5咨询详情
 */
@SuppressLint("HandlerLeak")
public class NewsDetailH5 extends BaseActivity {

	/**
	 * Set to this activity in onCreate.
	 */
	private Context context;

	/**
	 * 评论管理类
	 */
	private CommentManager commentManager;

	/**
	 * 推荐管理类
	 */
	private PiflowInfoManager piflowInfoManager;
	/**
	 * 加载web页面的webview
	 */
	private WebView webView;
	/**
	 * 跳转的链接
	 */
	private String url;

	/**
	 * Holds the NewsDetailHeader found in initViews and is cast back to it there.
	 */
	private RelativeLayout header;

	/**
	 * 加载栏
	 */
	private ProgressBar loadProgress;
	
	/**
	 * 头部的功能键
	 */
	private ImageView rightBtn;
	/**
	 * 刷新屏幕的view
	 */
	private TextView refreshView;

	/**
	 * The more dialog and its builder are created together on first show and reused.
	 */
	private MoreBottomDialogH5 moreDialog = null;

	private MoreH5DialogBuilder moreDialogHelper = null;

	/**
	 * The size dialog and its helper follow the same create-once, reuse pattern.
	 */
	private SelectionDialog sizeDialogHelper = null;
	private NewsDetailSizeDialog sizeDialog = null;

	/**
	 * 传递过来的新闻栏目
	 */
	private String newsClass = "";

	private Context contextRef = null;
	/**
	 * 传递过来的新闻基本信息
	 */
	private FlowNewsinfo newsInfo = null;

	/**
	 * List positions from the intent, sent back in the back-key broadcast.
	 */
	private int position = 0;

	private int itemPosition = 0;
	
	/**
	 * Last font level read by applyTextZoom.
	 */
	private int textSizeLevel = 0;
	
	/**
	 * Starts true; setPageFinished lets other objects change it.
	 */
	private boolean pageFinished = true;
	
	/**
	 * 20,000 ms, the delay after which TimeoutTask runs.
	 */
	private final int timeoutMillis = 1000 * 20;
	private Handler timeoutHandler = new TimeoutHandler(NewsDetailH5.this);
	
	public static WebView getWebView(NewsDetailH5 activity) {
		return activity.webView;
	}
	
	public static void accessApplyTextZoom(NewsDetailH5 activity, WebSettings settings) {
		activity.applyTextZoom(settings);
	}
	
	/**
	 * Stores the flag and returns the same value that was passed in.
	 */
	public static boolean setPageFinished(NewsDetailH5 activity, boolean pageFinished) {
		activity.pageFinished = pageFinished;
		return pageFinished;
	}
	
	public static TextView getRefreshView(NewsDetailH5 activity) {
		return activity.refreshView;
	}
	
	public static Handler getTimeoutHandler(NewsDetailH5 activity) {
		return activity.timeoutHandler;
	}
	
	public static String getNewsClass(NewsDetailH5 activity) {
		return activity.newsClass;
	}
	
	public static FlowNewsinfo getNewsInfo(NewsDetailH5 activity) {
		return activity.newsInfo;
	}
	
	public static int getPosition(NewsDetailH5 activity) {
		return activity.position;
	}
	
	public static int getItemPosition(NewsDetailH5 activity) {
		return activity.itemPosition;
	}
	
	public static void accessShowMoreDialog(NewsDetailH5 activity) {
		activity.showMoreDialog();
	}
	
	public static boolean isPageFinished(NewsDetailH5 activity) {
		return activity.pageFinished;
	}
	
	public static ProgressBar getLoadProgress(NewsDetailH5 activity) {
		return activity.loadProgress;
	}
	
	public static MoreBottomDialogH5 getMoreDialog(NewsDetailH5 activity) {
		return activity.moreDialog;
	}
	
	private void applyTextZoom(WebSettings settings) {
		// Levels 16, 17 and 18 map to zoom 75, 100 and 150 percent on API 16 and later, and to
		// SMALLER, NORMAL and LARGER below that. Any other level gets the normal size. For
		// example, level 18 on API 21 calls setTextZoom(150).
		textSizeLevel = SettingsPrefs.getFontSize(this);
		switch (textSizeLevel) {
		case 16:// 小字体
			if(Build.VERSION.SDK_INT > 15) {
				settings.setTextZoom(75);
			} else {
				settings.setTextSize(WebSettings.TextSize.SMALLER);
			}
			break;
		case 17:// 中字体
			if(Build.VERSION.SDK_INT > 15) {
				settings.setTextZoom(100);
			} else {
				settings.setTextSize(WebSettings.TextSize.NORMAL);
			}
			break;
		case 18:// 大字体
			if(Build.VERSION.SDK_INT > 15) {
				settings.setTextZoom(150);
			} else {
				settings.setTextSize(WebSettings.TextSize.LARGER);
			}
			break;
		default:
			if(Build.VERSION.SDK_INT > 15) {
				settings.setTextZoom(100);
			} else {
				settings.setTextSize(WebSettings.TextSize.NORMAL);
			}
			break;
		}
	}
	
	/**
	 * 解析intent传递过来的数据
	 */
	private void parseIntent() {
		Intent intent = getIntent();
		if (intent != null) {
			newsInfo = intent.getParcelableExtra("extra_info");
			position = getIntent().getIntExtra("extra_position", 0);
			itemPosition = getIntent().getIntExtra("extra_itemposition", 0);
			// newsClass is null when the extra is absent, and the back-key broadcast is then
			// skipped.
			newsClass = getIntent().getStringExtra(
					"extra_class");

			url = intent.getStringExtra("url");
			// Both managers are registered under this class name, the key that onDestroy
			// unregisters.
			commentManager = CommentManager.getInstance(this.getApplicationContext(), NewsDetailH5.class.getName());
			piflowInfoManager = PiflowInfoManager.getInstance(this.getApplicationContext(), NewsDetailH5.class.getName());
		}
	}
	/**
	 * 初始化view对象
	 */
	private void initViews(){
		webView = (WebView) findViewById(R.id.news_detail_webview);
		loadProgress = (ProgressBar) findViewById(R.id.web_load);
		refreshView = (TextView) findViewById(R.id.refresh_image_id);
		refreshView.setOnClickListener(new H5RefreshClickListener(NewsDetailH5.this));
		header = (NewsDetailHeader) findViewById(R.id.news_detail_header);
		((NewsDetailHeader)header).hideLeftButton();
		((NewsDetailHeader)header).setLeftClickListener(new H5HeaderLeftClickListener(NewsDetailH5.this));
		((NewsDetailHeader)header).showCloseText(getResources().getString(R.string.close_text), new CloseClickListener(NewsDetailH5.this));
		// The header's right button gets the listener that can open the more dialog.
		rightBtn = ((NewsDetailHeader) header).getRightBtn();
		rightBtn.setOnClickListener(new RightClickListener(NewsDetailH5.this));
	}

	/**
	 * 顶部更多拉出“更多”弹出框列表
	 */
	private void showMoreDialog() {
		// Create once, then reuse. If either object is missing, both are rebuilt.
		if (moreDialogHelper == null || moreDialog == null) {
			moreDialogHelper = new MoreH5DialogBuilder(NewsDetailH5.this,
					new MoreDialogItemListener(NewsDetailH5.this), new MoreDialogCallback(NewsDetailH5.this));
			moreDialog = moreDialogHelper.createDialog();
		}
		// initAdapter runs on every show, not only when the dialog is created.
		moreDialogHelper.initAdapter();
		moreDialog.show();
	}

	/**
	 * 加载web页面，初始化一部分webview属性
	 */
	@SuppressLint("SetJavaScriptEnabled")
	public void loadWebPage() {
		try {
			// One Timer schedules TimeoutTask after timeoutMillis, and the same Timer goes to both
			// page clients.
			final Timer timer = new Timer();
			// 20秒超时
			timer.schedule(new TimeoutTask(NewsDetailH5.this, timer), timeoutMillis);
			if (webView != null) {

				// Images load automatically on KitKat and later. Below that, automatic image
				// loading starts off.
				if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
					webView.getSettings().setLoadsImagesAutomatically(true);
				} else {
					webView.getSettings().setLoadsImagesAutomatically(false);
				}
				
				webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
				// 垂直滚动条不显示
				webView.setVerticalScrollBarEnabled(false);
				// 水平滚动条不显示
				webView.setHorizontalScrollBarEnabled(false);
				webView.setDrawingCacheEnabled(true);
				
				final WebSettings settings = webView.getSettings();
				settings.setSupportZoom(true); // 支持放大缩小
				applyTextZoom(settings);
				settings.setJavaScriptEnabled(true);// 支持js
				settings.setPluginState(WebSettings.PluginState.ON);
				settings.setUseWideViewPort(true);// 支持viewport
				settings.setLoadWithOverviewMode(true);// 内容缩放至屏幕宽度
				settings.setBuiltInZoomControls(true);// 内置缩放控件
				settings.setDomStorageEnabled(true);// 支持localStorage
				settings.setDefaultTextEncodingName("utf-8");
				// Cached copies are used when present; otherwise the page comes from the network.
				settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
				
				//webapp
				settings.setDomStorageEnabled(true);
	            settings.setDatabaseEnabled(true);
	            // The database and the app cache share a webcache folder under the app's files
	            // directory.
	            String cacheDirPath = getFilesDir().getAbsolutePath()+"/webcache";
	            log.i("cacheDirPath="+cacheDirPath);
	            settings.setDatabasePath(cacheDirPath);
	            settings.setAppCachePath(cacheDirPath);
	            settings.setAppCacheEnabled(true);
				
				webView.setWebViewClient(new PageWebViewClient(NewsDetailH5.this,settings,timer));
				webView.setWebChromeClient(new PageWebChromeClient(NewsDetailH5.this,timer));
				
				// Passes newsInfo's ua, rf, bp and opw to the loader, so a null newsInfo throws
				// here and ends up in the catch below.
				WebViewToolsBiz.loadUrl(NewsDetailH5.this, url, newsInfo.ua, newsInfo.rf, newsInfo.bp, newsInfo.opw, webView);
				// 移除系统注入的JS接口
				webView.removeJavascriptInterface("searchBoxJavaBridge_");  
			    webView.removeJavascriptInterface("accessibility");  
			    webView.removeJavascriptInterface("accessibilityTraversal");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 拷贝当前新闻页面链接到系统剪切板
	 */
	public void copyLink() {
		Context context = contextRef;
		// Puts the page URL on the system clipboard with the plain-text setText call, then
		// confirms with a toast.
		ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
		clipboardManager.setText(url);
		ToastUtils.showLong(NewsDetailH5.this,
				getResources().getString(R.string.copy_link_ok));
	}

	/**
	 * 分享当前新闻，弹出分享URL到各个APP的界面
	 */
	public void shareLink() {
		ShareHelper.shareUrl(NewsDetailH5.this, url);
	}

	/**
	 * 显示更改字体的弹出框
	 */
	public void showSizeDialog() {
		// The helper and the dialog are created on first use and reused after that.
		if (sizeDialogHelper == null || sizeDialog == null) {
			sizeDialogHelper = new SelectionDialog(NewsDetailH5.this, new SizeDialogCallback(NewsDetailH5.this));
			sizeDialog = sizeDialogHelper.createDialog();
		}
		sizeDialog.show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.news_detail_h5_layout);
		context = NewsDetailH5.this;
		// parseIntent must run before loadWebPage, which needs url and newsInfo.
		parseIntent();
		initViews();
		loadWebPage();
	}

	@Override
	protected void onDestroy() {
		// The managers are unregistered first. The decor view's children are then removed, and the
		// WebView is blanked, stopped, detached from its clients, cleared of cache and destroyed
		// before super.onDestroy.
		commentManager.unRegister(NewsDetailH5.class.getName());
		piflowInfoManager.unRegister(NewsDetailH5.class.getName());
		ViewGroup view = (ViewGroup) this.getWindow().getDecorView();
		view.removeAllViews();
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
	
		// Starts MainTabActivity when the application reports that no main activity exists.
		if (!((XZAplication)getApplication()).hasMainActivity()) {
	    	startActivity(new Intent(NewsDetailH5.this, MainTabActivity.class));
	    }
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isClick = false;
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			// Back is always consumed. The broadcast goes out on every back press, including one
			// that only steps back in the web history.
			isClick = true;
			if (newsClass != null) {
				Intent intent = new Intent("xiaozhi_flowNewsblock_broadcast");
				intent.putExtra("extra_info", (Parcelable) newsInfo);
				intent.putExtra("extra_position", position);
				intent.putExtra("extra_itemposition", itemPosition);
				intent.putExtra("extra_class", newsClass);
				sendBroadcast(intent);
			}
			// Steps back through the page history first, and finishes only when there is none
			// left.
			if (webView.canGoBack()) {
				webView.goBack();// 返回上个页面
			} else {
				finish();
			}
		} else {
			isClick = super.onKeyDown(keyCode, event);
		}
		return isClick;
	}

	@Override
	public void onPause() {
		super.onPause();
		// pauseTimers pauses timers for every WebView in the process, not just this one; onResume
		// resumes them.
		webView.onPause();
		webView.pauseTimers();
	}

	/**
	 * 恢复webview
	 */
	@Override
	public void onResume() {
		super.onResume();
		webView.onResume();
		webView.resumeTimers();
	}
}
