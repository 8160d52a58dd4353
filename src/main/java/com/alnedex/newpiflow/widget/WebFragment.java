package com.alnedex.newpiflow.widget;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.alnedex.core.tools.LogTools;
import com.alnedex.se.biz.WebViewToolsBiz;

/**
 * The web page of WebActivity: loads the url with the news item's user agent and referrer, shows
 * the load progress on a bar at the top and a page's full-screen video over the page.
 */
public class WebFragment extends Fragment {

	private WebView webView;
	private ProgressBar progressBar;
	private FrameLayout fullScreenContainer;
	private View customView;
	private WebChromeClient.CustomViewCallback customViewCallback;
	private WebChromeClient chromeClient;
	private int progress;

	/**
	 * The values are kept in the arguments bundle, so they survive the fragment being re-created.
	 */
	public static WebFragment newInstance(String dataUrl, String userAgent, String referrer, int bannerPosition,
			String openWidth, int fromSource, int webId, String subsIds) {
		WebFragment fragment = new WebFragment();
		Bundle bundle = new Bundle();
		bundle.putString("data_url", dataUrl);
		bundle.putString("ua", userAgent);
		bundle.putString("rf", referrer);
		bundle.putInt("bp", bannerPosition);
		bundle.putString("opw", openWidth);
		bundle.putInt("from", fromSource);
		bundle.putInt("wid", webId);
		bundle.putString("subsids", subsIds);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		FrameLayout root = new FrameLayout(getActivity());
		webView = new WebView(getActivity());
		root.addView(webView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		// The bar runs 0..100, like the progress WebChromeClient reports, and it is added after
		// the web view so it lies over the top of the page.
		progressBar = new ProgressBar(getActivity(), null, android.R.attr.progressBarStyleHorizontal);
		progressBar.setMax(100);
		root.addView(progressBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		// Added last, so a full-screen video covers both the page and the bar.
		fullScreenContainer = new FrameLayout(getActivity());
		fullScreenContainer.setVisibility(View.GONE);
		root.addView(fullScreenContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		return root;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The web view already exists here, because onCreateView runs before onActivityCreated.
		Bundle args = getArguments();
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setDomStorageEnabled(true);
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				progressBar.setVisibility(View.VISIBLE);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				progressBar.setVisibility(View.GONE);
			}
		});
		chromeClient = new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				progress = newProgress;
				progressBar.setProgress(newProgress);
			}

			@Override
			public void onShowCustomView(View view, CustomViewCallback callback) {
				// Only one video is shown at a time; a second request is refused at once by
				// telling its callback it is hidden.
				if (customView != null) {
					callback.onCustomViewHidden();
					return;
				}
				customView = view;
				customViewCallback = callback;
				fullScreenContainer.addView(view);
				fullScreenContainer.setVisibility(View.VISIBLE);
				webView.setVisibility(View.GONE);
			}

			@Override
			public void onHideCustomView() {
				// When no video is shown there is nothing to undo, and no callback is told.
				if (customView == null) {
					return;
				}
				fullScreenContainer.removeView(customView);
				fullScreenContainer.setVisibility(View.GONE);
				webView.setVisibility(View.VISIBLE);
				// Cleared before the callback is told, so inCustomView is false from here on.
				customView = null;
				customViewCallback.onCustomViewHidden();
			}
		};
		webView.setWebChromeClient(chromeClient);
		WebViewToolsBiz.loadUrl(getActivity(), args.getString("data_url"), args.getString("ua"),
				args.getString("rf"), args.getInt("bp"), args.getString("opw"), webView);
	}

	/** A page's video is playing full screen. */
	public boolean inCustomView() {
		return customView != null;
	}

	public void hideCustomView() {
		chromeClient.onHideCustomView();
	}

	/** Goes one page back when the page has a history; false when there is none (Back then leaves). */
	public boolean canGoBack() {
		// webView is null after onDestroy; the page then never takes the Back press.
		if (webView != null && webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		return false;
	}

	/** The picture chosen on the screen that the page opened is handed to the page's script. */
	public void matchImgIdAndJs(int id) {
		LogTools.showLogH("matchImgId " + id);
		// The id is an int, so it goes into the script call unquoted; this calls the page's own
		// match function.
		webView.loadUrl("javascript:match(" + id + ")");
	}

	/** The page is told that a screen it opened has returned. */
	public void onNoResult() {
		// Calls the page's own onNoResult function.
		webView.loadUrl("javascript:onNoResult()");
	}

	/** The page's load progress, 0 to 100. */
	public int getProgress() {
		return progress;
	}

	@Override
	public void onResume() {
		super.onResume();
		webView.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
		webView.onPause();
	}

	@Override
	public void onDestroy() {
		// The clients are cleared before destroy, so no further callbacks reach this fragment's
		// views.
		if (webView != null) {
			webView.stopLoading();
			webView.setWebChromeClient(null);
			webView.setWebViewClient(null);
			webView.destroy();
			webView = null;
		}
		super.onDestroy();
	}
}
