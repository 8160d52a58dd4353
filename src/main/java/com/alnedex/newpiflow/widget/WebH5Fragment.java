package com.alnedex.newpiflow.widget;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alnedex.core.utils.DensityUtils;
import com.alnedex.se.PiflowInfoManager;
import com.alnedex.se.biz.WebViewToolsBiz;
import com.alnedex.se.model.FlowNewsinfo;

/**
 * A link-type news item (action 2) shown as its web page, at the reader's text size (fontSize in
 * pixels, 16dp being 100%); the reading is reported once the page has loaded, with where it was
 * opened from.
 */
public class WebH5Fragment extends Fragment {

	private final String url;
	private final PiflowInfoManager infoManager;
	private final int fromWhere;
	private final int fontSize;
	private final FlowNewsinfo info;
	private WebView webView;
	private boolean reported;

	public WebH5Fragment(String url, PiflowInfoManager infoManager, int fromWhere, int fontSize, FlowNewsinfo info,
			int currentItem) {
		this.url = url;
		this.infoManager = infoManager;
		this.fromWhere = fromWhere;
		this.fontSize = fontSize;
		this.info = info;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		webView = new WebView(getActivity());
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setDomStorageEnabled(true);
		// Text zoom is in percent: fontSize divided by 16dp in pixels. At density 2, a fontSize of
		// 40 gives 40*100/32 = 125%; integer division drops any fraction.
		webView.getSettings().setTextZoom(fontSize * 100 / DensityUtils.dp2px(getActivity(), 16));
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				// onPageFinished can run more than once, for example on redirects; the flag keeps
				// the read report to one per fragment.
				if (!reported) {
					reported = true;
					infoManager.updateFlowRead(info.getId(), info.getType(), fromWhere);
				}
			}
		});
		WebViewToolsBiz.loadUrl(getActivity(), url, info.getUa(), info.getRf(), info.getBp(), info.getOpw(), webView);
		return webView;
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
	public void onDestroyView() {
		// Loading is stopped first, then the view is destroyed together with the fragment's view.
		webView.stopLoading();
		webView.destroy();
		super.onDestroyView();
	}
}
