package com.alnedex.xiaozhi.detail.ui;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alnedex.xiaozhi.R;

import java.util.Timer;

/**
 * Page loading of the older web detail screen: progress while loading; once finished the timeout
 * is stopped and images load; a failure shows the retry text.
 */
class WebViewClientImpl extends WebViewClient {
	private final NewsDetailWebView activity;
	private final Timer timer;

	WebViewClientImpl(NewsDetailWebView activity, Timer timer) {
		this.activity = activity;
		this.timer = timer;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		NewsDetailWebView.getLoadProgress(activity).setVisibility(View.VISIBLE);
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		// Cancelling and the finished flag each keep LoadTimeoutTask from reporting a timeout for
		// a loaded page.
		timer.cancel();
		NewsDetailWebView.setWebLoadFinished(activity, true);
		NewsDetailWebView.getLoadProgress(activity).setVisibility(View.GONE);
		// Images are allowed to load automatically from here on.
		view.getSettings().setLoadsImagesAutomatically(true);
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
		// An error replaces the timeout. The failed flag is set and the error text shown.
		timer.cancel();
		NewsDetailWebView.setWebLoadFailed(activity, true);
		NewsDetailWebView.accessShowErrorMessage(activity, activity.getString(R.string.loading_error_text));
	}
}
