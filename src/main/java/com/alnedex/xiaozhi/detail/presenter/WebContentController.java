/*
 * Sets up and loads a WebView for a news detail page and holds the state that its listeners share.
 * The constructor configures the settings and installs the web client, chrome client, touch
 * listener and download listener, all tied to one 20 second timeout Timer. It then registers the
 * "Android" JavaScript bridge. load must be called afterwards to start loading from the URL or, if
 * that is empty, from the news HTML. The listeners read and write the package-private fields
 * directly, and WebMessageHandler handles both bridge messages and the timeout on the main looper.
 */
package com.alnedex.xiaozhi.detail.presenter;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.alnedex.core.log.CommonLog;
import com.alnedex.core.log.LogFactory;
import com.alnedex.core.utils.StringUtils;
import com.alnedex.se.biz.WebViewToolsBiz;
import com.alnedex.se.model.flownew.FlowNewsinfo;
import com.alnedex.xiaozhi.application.SettingsPrefs;
import com.alnedex.xiaozhi.common.WebAppInterface;
import com.alnedex.xiaozhi.detail.DetailView;

import java.util.Timer;

public class WebContentController {

	Context mContext;
	DetailView mDetailView;  //Interface that displays a View
	WebView mWebView; 
	long mLoadUrlTime; //Time the last link was opened
	boolean isLoading; 
	boolean isClick;  //Whether the user touched the page
	boolean isLoadError; //Whether the load failed
	FlowNewsinfo mFlowNews;
	private String url;  //News link can be empty
	long mLoadStartTime;  //Start load time
	long mLoadH5Time; //Page loading total time

	private final int WEB_TIME_OUT = 20 * 1000;  // Page load timeout, 20 seconds
	
	CommonLog log = LogFactory.createLog();
	
	
	public WebContentController(Context context,DetailView detailView,WebView webView,FlowNewsinfo flowNews,String url){ 
		
		mContext = context;
		mDetailView = detailView;
		mWebView = webView;
		mFlowNews =flowNews;
		this.url =url;
		mLoadUrlTime = 0;
		isLoading = false;
		isClick = false;
		isLoadError = false;
		
		initWebSettings();
		addJsBridge();
	}
	
	
	/**
	 * msg is spliced into the script as raw text, so it must already be a valid JavaScript
	 * expression, such as a JSON object. An empty message or a null view is skipped.
	 */
	protected void sendInfoToJs(String msg) {
		if(StringUtils.isNotEmpty(msg)){
			log.d("传递用户信息及手机信息____" + msg);
			
			if(mWebView != null){
				mWebView.loadUrl("javascript:getInfoResult(" + msg + ")");
			}
		}
	}


	/**
	 * Field initializers run before the constructor body, so this handler already exists when
	 * addJsBridge and the timeout task receive it. It uses the main looper, so a timeout fired on
	 * the Timer thread is handled on the UI thread.
	 */
	Handler mHandler = new WebMessageHandler(this, Looper.getMainLooper());
	/**  注册 js》》Android接口*/
	private void addJsBridge(){
		if(mWebView != null){
			WebAppInterface mJavaScriptInterface = new WebAppInterface(
					(Activity) mContext, mHandler);
			mWebView.addJavascriptInterface(mJavaScriptInterface, "Android");

		}
	}
	
	@SuppressWarnings("deprecation")
	private void initWebSettings() {
		if(mWebView == null){
			return;
		}
		final WebSettings settings = mWebView.getSettings();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			settings.setLoadsImagesAutomatically(true);
		} else {
			settings.setLoadsImagesAutomatically(false);
		}

		settings.setSupportZoom(true);
		// JavaScript starts off for 163.com URLs. DetailWebViewClient later leaves the setting
		// unchanged for such pages and sets it for other pages.
		if (StringUtils.isNotEmpty(url) && url.contains("163.com")) {
			settings.setJavaScriptEnabled(false);
		} else {
			settings.setJavaScriptEnabled(true);
		}
		settings.setPluginState(WebSettings.PluginState.ON);
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);
		settings.setBuiltInZoomControls(true);
		settings.setDomStorageEnabled(true);
		settings.setDefaultTextEncodingName("utf-8");
		// Cached content is used whenever it is present, even if stale, and the network is used
		// only when nothing is cached.
		settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		settings.setDomStorageEnabled(true);
		settings.setDatabaseEnabled(true);
		// The database and the app cache share the webcache folder in the app's private files
		// directory.
		String dir = mContext.getFilesDir().getAbsolutePath() + "/webcache";
		log.i("cacheDirPath=" + dir);

		
		// enable Web Storage: localStorage, sessionStorage
		settings.setDatabasePath(dir);
		settings.setAppCachePath(dir);
		settings.setAppCacheEnabled(true);
		applyTextZoom();
		
		//Settings WebView scroll property
		mWebView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
		mWebView.setVerticalScrollBarEnabled(false);
		mWebView.setHorizontalScrollBarEnabled(false);
		mWebView.setDrawingCacheEnabled(true);
		
		try {
			// The 20 seconds count from construction, not from load. Whichever listener cancels
			// this shared Timer first stops the timeout from firing.
			final Timer tt = new Timer();
			//If the page is not completely loaded after 20 seconds, the handler is notified
			tt.schedule(new LoadTimeoutTask(this, tt), WEB_TIME_OUT);
			
			mWebView.setWebViewClient(new DetailWebViewClient(this, tt));
			mWebView.setOnTouchListener(new DetailTouchListener(this));
		
			
			try {
				mWebView.setWebChromeClient(new DetailChromeClient(this, tt));
				
			} catch(NullPointerException e) {
				e.printStackTrace();
			}
			mWebView.setDownloadListener(new DetailDownloadListener(this));
			
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	public void load(){

		mLoadStartTime = System.currentTimeMillis();
		// A non-empty URL takes priority over the HTML. If both are empty, nothing is loaded and
		// the case is only logged.
		if (!StringUtils.isEmpty(url)) {//h5 link is not empty
			WebViewToolsBiz.loadUrl(mContext, url, mFlowNews.ua, mFlowNews.rf, mFlowNews.bp, mFlowNews.opw, mWebView);
		} else {//Load the article html
			if (!StringUtils.isEmpty(mFlowNews.html)) {
				WebViewToolsBiz.loadUrl(mContext, mFlowNews.html, mFlowNews.ua, mFlowNews.rf, mFlowNews.bp, mFlowNews.opw, mWebView);
			} else {
				log.i("webview flownewsinfo.html && url all is null");
			}
		}
		
        mWebView.removeJavascriptInterface("searchBoxJavaBridge_");
        mWebView.removeJavascriptInterface("accessibility");
        mWebView.removeJavascriptInterface("accessibilityTraversal");
	
	}	
		
	/**Word set according to user preferences*/
	@SuppressWarnings("deprecation")
	public void applyTextZoom() {
		
		WebSettings settings = mWebView.getSettings();
		// Maps the stored font size to a text zoom: 16 gives 75%, 17 gives 100%, 18 gives 110% and
		// any other value gives 100%. On API 15 and lower, the coarse TextSize steps are used
		// instead.
		switch (SettingsPrefs.getFontSize(mContext)) {
		case 16:
			if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
				settings.setTextZoom(75);
			} else {
				settings.setTextSize(WebSettings.TextSize.SMALLER);
			}
			break;
		case 17: 
			if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
				settings.setTextZoom(100);
			} else {
				settings.setTextSize(WebSettings.TextSize.NORMAL);
			}
			break;
		case 18:
			if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
				settings.setTextZoom(110);
			} else {
				settings.setTextSize(WebSettings.TextSize.LARGER);
			}
			break;
		default:
			if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
				settings.setTextZoom(100);
			} else {
				settings.setTextSize(WebSettings.TextSize.NORMAL);
			}
			break;
		}
	}
	
	
	
	
	/**Release resources: clear pending handler messages and drop the view*/
	public void release(){
        //Close all pending operations to avoid memory leaks
        mHandler.removeCallbacksAndMessages(null);
        // Pending messages, including a queued timeout, are removed above, and WebMessageHandler
        // checks mDetailView for null before using it.
        if(mDetailView != null){
        	mDetailView = null;
        }
	}
}
