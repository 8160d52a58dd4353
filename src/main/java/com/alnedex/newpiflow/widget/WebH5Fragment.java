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

	private String url;
	private PiflowInfoManager infoManager;
	private int fromWhere;
	private int fontSize;
	private FlowNewsinfo info;
	private WebView webView;
	private boolean reported;

	/**
	 * The system re-creates the page through this one: the values come back from the arguments,
	 * and the reading is reported through a manager of its own, as the activity builds one.
	 */
	public WebH5Fragment() {
	}

	public WebH5Fragment(String url, PiflowInfoManager infoManager, int fromWhere, int fontSize, FlowNewsinfo info,
			int currentItem) {
		Bundle args = new Bundle();
		args.putString("url", url);
		args.putInt("fromWhere", fromWhere);
		args.putInt("fontSize", fontSize);
		args.putParcelable("info", info);
		setArguments(args);
		this.infoManager = infoManager;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		url = getArguments().getString("url");
		fromWhere = getArguments().getInt("fromWhere");
		fontSize = getArguments().getInt("fontSize");
		info = getArguments().getParcelable("info");
		if (infoManager == null) {
			infoManager = new PiflowInfoManager(getActivity());
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		webView = new WebView(getActivity());
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setDomStorageEnabled(true);
		webView.getSettings().setTextZoom(fontSize * 100 / DensityUtils.dp2px(getActivity(), 16));
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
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
		webView.stopLoading();
		webView.destroy();
		super.onDestroyView();
	}
}
