package com.alnedex.xiaozhi.kayika.ui.activitys;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;

/**
 * Shows the page's progress (also kept as the fragment's result code) and plays its videos full
 * screen. videoLoadingView, if any, is shown while a video loads.
 */
class KayikaWebChromeClient extends WebChromeClient {

	final KayikaWebFragment fragment;
	final View videoLoadingView;

	KayikaWebChromeClient(KayikaWebFragment fragment, View videoLoadingView) {
		this.fragment = fragment;
		this.videoLoadingView = videoLoadingView;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		KayikaWebFragment.getLoadingBar(fragment).setProgress(newProgress);
		// Progress runs from 0 to 100, and the result code follows it, so a fully loaded page
		// leaves 100.
		KayikaWebFragment.setResultCode(fragment, newProgress);
		super.onProgressChanged(view, newProgress);
	}

	@Override
	public void onShowCustomView(View view, CustomViewCallback callback) {
		// Only one full-screen view is allowed at a time; a second request is dismissed at once.
		if (KayikaWebFragment.getCustomView(fragment) != null) {
			callback.onCustomViewHidden();
			return;
		}
		FrameLayout container = KayikaWebFragment.getFullScreenContainer(fragment);
		container.addView(view);
		container.setVisibility(View.VISIBLE);
		// The page is hidden while the video fills the container; onHideCustomView shows it again.
		KayikaWebFragment.getWebView(fragment).setVisibility(View.GONE);
		KayikaWebFragment.setCustomView(fragment, view);
		KayikaWebFragment.setCustomViewCallback(fragment, callback);
	}

	@Override
	public void onHideCustomView() {
		if (KayikaWebFragment.getCustomView(fragment) == null) {
			return;
		}
		FrameLayout container = KayikaWebFragment.getFullScreenContainer(fragment);
		container.removeAllViews();
		container.setVisibility(View.GONE);
		KayikaWebFragment.getWebView(fragment).setVisibility(View.VISIBLE);
		// The callback is told before the view is cleared, so a second hide finds nothing and
		// returns.
		KayikaWebFragment.getCustomViewCallback(fragment).onCustomViewHidden();
		KayikaWebFragment.setCustomView(fragment, null);
	}

	@Override
	public View getVideoLoadingProgressView() {
		return videoLoadingView;
	}
}
