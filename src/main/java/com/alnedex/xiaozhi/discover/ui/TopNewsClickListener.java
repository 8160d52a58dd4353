package com.alnedex.xiaozhi.discover.ui;

import android.graphics.Color;
import android.view.View;

import com.alnedex.se.model.flownew.FlowNewsinfo;
import com.alnedex.xiaozhi.common.StartOtherActivity;

/**
 * 点第一条头条: 标为看过(标题变灰)并打开新闻
 */
class TopNewsClickListener implements View.OnClickListener {

	final SelectionsFragment fragment;

	TopNewsClickListener(SelectionsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// Index 0 requires at least one top news entry.
		FlowNewsinfo news = (FlowNewsinfo) SelectionsFragment.getTopNews(fragment).get(0);
		// The flag is set on the list's own item.
		news.ifread = 1;
		// The title view may be absent; the news still opens.
		if (SelectionsFragment.getFirstNewsTitle(fragment) != null) {
			SelectionsFragment.getFirstNewsTitle(fragment).setTextColor(Color.GRAY);
		}
		StartOtherActivity.startNewsDetail(SelectionsFragment.getContext(fragment), news);
	}
}
