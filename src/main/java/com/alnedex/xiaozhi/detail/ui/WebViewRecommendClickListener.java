package com.alnedex.xiaozhi.detail.ui;

import android.content.Intent;
import android.os.Parcelable;
import android.view.View;
import android.widget.AdapterView;

import com.alnedex.se.model.FlowNewsinfo;

import java.util.List;

/**
 * A recommended news item under an older web detail page opens in the same kind of page.
 */
class WebViewRecommendClickListener implements AdapterView.OnItemClickListener {
	private final NewsDetailWebView activity;
	private final List<FlowNewsinfo> newsinfos;

	WebViewRecommendClickListener(NewsDetailWebView activity, List<FlowNewsinfo> newsinfos) {
		this.activity = activity;
		this.newsinfos = newsinfos;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes the list the adapter shows, so both must hold the same items in the
		// same order.
		FlowNewsinfo info = newsinfos.get(position);
		Intent intent = new Intent(activity, NewsDetailWebView.class);
		// The cast needs FlowNewsinfo to be Parcelable, and html is passed on as the url.
		intent.putExtra("extra_info", (Parcelable) info);
		intent.putExtra("url", info.html);
		activity.startActivity(intent);
	}
}
