package com.alnedex.xiaozhi.kayika.ui.activitys;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps links in the page; once the user has moved on, the header offers "close" beside back.
 */
class KayikaWebViewClient extends WebViewClient {

	final KayikaWebFragment fragment;

	KayikaWebViewClient(KayikaWebFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Every link loads in this WebView; returning true keeps the system from also handling it.
		view.loadUrl(url);
		// After any followed link the header shows close, since back may now step within the page.
		KayikaWebFragment.getHeaderBar(fragment).showLeftText();
		return true;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		KayikaWebFragment.getLoadingBar(fragment).setVisibility(View.VISIBLE);
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		KayikaWebFragment.getLoadingBar(fragment).setVisibility(View.GONE);
	}
}
