package com.alnedex.newpiflow.widget.newsdetail;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.alnedex.core.tools.Tools;
import com.alnedex.se.biz.WebViewToolsBiz;

/**
 * The web page of a link-type detail (inside ArticleH5Layout): loads the news item's link with
 * its user agent and referrer, at the reader's text size and theme, and tells the page (the
 * callback) how the load went and when the reader touches it.
 */
public class DetailH5Webview extends FrameLayout {

	/** What the page hears from the web view. */
	public interface DetailH5Callback {
		/** The reader lifted a finger from the page. */
		void startClickReset();

		/** A load starts: the page is not loaded (any more). */
		void setloadSuccessFalse();

		void loadFail();

		/** The web page loaded: the detail's data can be asked for. */
		void loadData();

		/** A tap on a page that failed: load it all again. */
		void loadAllData();

		void updateFlowRead();

		void saveDetailDurationTouchCount();

		void recordDetailDurationInfo();
	}

	private final WebView webView;
	private DetailH5Callback callback;
	private String url;
	private String ua;
	private String rf;
	private int bp;
	private String opw;
	private boolean loaded;
	private boolean failed;

	public DetailH5Webview(Context context) {
		super(context);
		webView = new WebView(context);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setDomStorageEnabled(true);
		addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				// Each load starts as not failed. An error during the load sets failed again.
				failed = false;
				if (callback != null) {
					callback.setloadSuccessFalse();
				}
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				// WebView calls onPageFinished after an error too, and failed keeps that from
				// counting as a load.
				if (failed || callback == null) {
					return;
				}
				loaded = true;
				callback.loadData();
				callback.recordDetailDurationInfo();
				callback.updateFlowRead();
			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				// loaded is cleared so that webLoadAllData asks for the link again.
				failed = true;
				loaded = false;
				if (callback != null) {
					callback.loadFail();
				}
			}
		});
		webView.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Returning false in every case leaves scrolling and taps to the web view.
				if (callback == null) {
					return false;
				}
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					callback.saveDetailDurationTouchCount();
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					callback.startClickReset();
					// A tap on a failed page retries the whole load.
					if (failed) {
						callback.loadAllData();
					}
				}
				return false;
			}
		});
		changeTextSize();
	}

	public void setDetailH5Callback(DetailH5Callback callback) {
		this.callback = callback;
	}

	/** The item's link and the way to ask for it; the title bar stays the screen's. */
	public void changeByInfo(Context context, String url, String ua, String rf, int bp, String opw, View headerBar) {
		this.url = url;
		this.ua = ua;
		this.rf = rf;
		this.bp = bp;
		this.opw = opw;
		// A new link is not loaded yet, so the next webLoadAllData loads it.
		loaded = false;
	}

	/** Loads the link, unless it is loaded already. */
	public void webLoadAllData() {
		// loaded is set only in onPageFinished when no error came first.
		if (!loaded) {
			WebViewToolsBiz.loadUrl(getContext(), url, ua, rf, bp, opw, webView);
		}
	}

	/** After a failed load the page is loaded again (true); a page that loaded stays (false). */
	public boolean reloadWeb() {
		if (!failed) {
			return false;
		}
		webView.reload();
		return true;
	}

	public void changeTheme(int theme) {
		// 0 is the white theme. Any other value gives the dark background.
		webView.setBackgroundColor(theme == 0 ? 0xFFFFFFFF : 0xFF222222);
	}

	/** The reader's text size ("fontSize", dp, 16 being 100%). */
	public void changeTextSize() {
		// Zoom is in percent: 16 gives 100, 20 gives 125, and 18 gives 112 (integer division).
		webView.getSettings().setTextZoom(Tools.getInformain("fontSize", 16, getContext()) * 100 / 16);
	}

	public void webViewOnResume() {
		webView.onResume();
	}

	public void webViewOnPause() {
		webView.onPause();
	}

	public void release() {
		// The callback is cleared first so that nothing reaches the page while loading stops. The
		// web view cannot be used after destroy.
		callback = null;
		webView.stopLoading();
		webView.destroy();
	}
}
