package com.alnedex.xiaozhi.detail.ui;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.Timer;

/**
 * Page loading of the older H5 screen: progress while loading; once finished the timeout stops
 * and images load; a failure shows the retry text.
 */
class PageWebViewClient extends WebViewClient {
	private final NewsDetailH5 activity;
	private final WebSettings settings;
	private final Timer timer;

	PageWebViewClient(NewsDetailH5 activity, WebSettings settings, Timer timer) {
		this.activity = activity;
		this.settings = settings;
		this.timer = timer;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		// Each new load clears the finished flag that TimeoutHandler checks.
		NewsDetailH5.setPageFinished(activity, false);
		NewsDetailH5.getLoadProgress(activity).setVisibility(View.VISIBLE);
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		// The timeout is cancelled and the flag set, and either alone keeps the retry text away.
		timer.cancel();
		NewsDetailH5.setPageFinished(activity, true);
		NewsDetailH5.getLoadProgress(activity).setVisibility(View.GONE);
		// Images are allowed to load automatically only from the finished page on.
		settings.setLoadsImagesAutomatically(true);
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
		// After an error no timeout is needed. The web view is hidden and the retry text shown in
		// its place.
		timer.cancel();
		view.setVisibility(View.GONE);
		NewsDetailH5.getLoadProgress(activity).setVisibility(View.GONE);
		NewsDetailH5.getRefreshView(activity).setVisibility(View.VISIBLE);
	}
}
