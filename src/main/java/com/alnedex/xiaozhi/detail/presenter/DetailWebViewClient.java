/*
 * Drives the controller's load state from WebView page events and decides how link navigation is
 * handled. onPageStarted clears isLoading, and onPageFinished sets it only when no error was
 * recorded. DetailTouchListener reads isLoading to mark a touch as a user click, and
 * shouldOverrideUrlLoading consumes isClick. A page finish or a load error cancels the shared
 * timeout Timer.
 */
package com.alnedex.xiaozhi.detail.presenter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alnedex.core.utils.NetWorkUtil;
import com.alnedex.core.utils.StringUtils;
import com.alnedex.xiaozhi.detail.ui.NewsDetailH5Activity;

import java.util.Timer;

class DetailWebViewClient extends WebViewClient {

	final WebContentController owner;
	final Timer timer;

	DetailWebViewClient(WebContentController controller, Timer timer) {
		super();
		owner = controller;
		this.timer = timer;
	}

	public void onPageFinished(WebView view, String string) {
		// Once onReceivedError has set isLoadError, later page finishes here leave isLoading
		// false.
		if (!owner.isLoadError) {
			owner.isLoading = true;
		}
		super.onPageFinished(view, string);
		// Before KitKat, initWebSettings turns automatic image loading off, and it is turned on
		// here once a page finishes.
		if (!owner.mWebView.getSettings().getLoadsImagesAutomatically()) {
			owner.mWebView.getSettings().setLoadsImagesAutomatically(true);
		}
		if (timer != null) {
			timer.cancel();
			timer.purge();
		}
		// Disable JavaScript on sohu and sina pages
		if (StringUtils.isNotEmpty(string) && (string.contains("sohu") || string.contains("sina"))) {
			owner.mWebView.getSettings().setJavaScriptEnabled(false);
		} else if (StringUtils.isNotEmpty(string) && string.contains("163.com")) {
			// 163.com pages keep their current JavaScript setting
		} else {
			owner.mWebView.getSettings().setJavaScriptEnabled(true);
		}

		if (!NetWorkUtil.isNetworkAvailable(owner.mContext.getApplicationContext())) {
			owner.mDetailView.onRefresh();
		} else {
			owner.mDetailView.onCollect();
		}
	}

	public void onPageStarted(WebView view, String string, Bitmap bmp) {
		super.onPageStarted(view, string, bmp);
		// A new page is loading
		owner.isLoading = false;

		if (!NetWorkUtil.isNetworkAvailable(owner.mContext.getApplicationContext())) {
			owner.mDetailView.onRefresh();
		}
	}

	public void onReceivedError(WebView view, int errCode, String description, String failingUrl) {
		super.onReceivedError(view, errCode, description, failingUrl);
		owner.mDetailView.hideLoading();
		if (timer != null) {
			timer.cancel();
			timer.purge();
		}
		owner.isLoadError = true;
	}

	/**
	 * Always returns true, so the WebView never navigates by itself. Each path loads the URL into
	 * this view, opens the dialer, opens a new NewsDetailH5Activity or drops the request.
	 */
	public boolean shouldOverrideUrlLoading(WebView view, String string) {
		view.removeAllViews();
		if (owner.mContext instanceof com.alnedex.xiaozhi.detail.ui.NewsDetailH5Activity) {
			view.loadUrl(string);
		} else {
			// 1. Step one: judging by whether the user clicks on, prevent
			// trigger automatically jump in some instances
			if (owner.isClick) {
				owner.isClick = false;
				// indexOf equal to 0 means the URL starts with "tel". Such a URL opens the dialer
				// instead of a detail page, and a failure to start the dialer is only printed.
				if (string.indexOf("tel") == 0) {
					try {
						Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(string));
						owner.mContext.startActivity(intent);
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else if (Math.abs(System.currentTimeMillis() - owner.mLoadUrlTime) > 1000) {// 去重搏
					Intent intent = new Intent(owner.mContext, NewsDetailH5Activity.class);

					Bundle b = new Bundle();
					b.putParcelable("extra_info", owner.mFlowNews);
					intent.putExtras(b);

					intent.putExtra("url", string);
					owner.mContext.startActivity(intent);

					owner.mLoadUrlTime = System.currentTimeMillis();
				}
			} else {
				// 2. 第一步判断用户是否有点击，阻止某些实例下的触发自动跳转
				if (!owner.isClick && !owner.isLoading) {
					view.loadUrl(string);
				}
			}
		}
		return true;
	}
}
