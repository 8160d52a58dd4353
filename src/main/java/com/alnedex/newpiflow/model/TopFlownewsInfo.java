package com.alnedex.newpiflow.model;

import android.view.View;

import com.alnedex.se.model.FlowNewsinfo;

/**
 * A top ad of the flow that scrolled out of it: its item view, the item's height and its news.
 */
public class TopFlownewsInfo {

	private final View view;
	private final int height;
	private final FlowNewsinfo newsinfo;

	/**
	 * Holds the view itself and the height given here; the height is not measured again.
	 */
	public TopFlownewsInfo(View view, int height, FlowNewsinfo newsinfo) {
		this.view = view;
		this.height = height;
		this.newsinfo = newsinfo;
	}

	public View getView() {
		return view;
	}

	public int getHeight() {
		return height;
	}

	public FlowNewsinfo getNewsinfo() {
		return newsinfo;
	}
}
