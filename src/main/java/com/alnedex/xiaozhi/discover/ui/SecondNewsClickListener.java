package com.alnedex.xiaozhi.discover.ui;

import android.graphics.Color;
import android.view.View;

import com.alnedex.se.model.flownew.FlowNewsinfo;
import com.alnedex.xiaozhi.common.StartOtherActivity;

/**
 * 点第二条头条: 标为看过(标题变灰)并打开新闻
 */
class SecondNewsClickListener implements View.OnClickListener {

	final SelectionsFragment fragment;

	SecondNewsClickListener(SelectionsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// Index 1 requires at least two top news entries.
		FlowNewsinfo news = (FlowNewsinfo) SelectionsFragment.getTopNews(fragment).get(1);
		// The flag is set on the list's own item.
		news.ifread = 1;
		// The title view may be absent; the news still opens.
		if (SelectionsFragment.getSecondNewsTitle(fragment) != null) {
			SelectionsFragment.getSecondNewsTitle(fragment).setTextColor(Color.GRAY);
		}
		StartOtherActivity.startNewsDetail(SelectionsFragment.getContext(fragment), news);
	}
}
