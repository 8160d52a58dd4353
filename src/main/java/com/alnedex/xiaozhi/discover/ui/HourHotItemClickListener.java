package com.alnedex.xiaozhi.discover.ui;

import android.view.View;
import android.widget.AdapterView;

import com.alnedex.se.model.flownew.FlowNewsinfo;
import com.alnedex.xiaozhi.common.StartOtherActivity;

import java.util.List;

/**
 * 点一条 24 小时热点: 标为看过并打开新闻
 */
class HourHotItemClickListener implements AdapterView.OnItemClickListener {

	final SelectionsFragment fragment;

	HourHotItemClickListener(SelectionsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes the page currently shown, not the whole hour-hot list.
		List<FlowNewsinfo> page = SelectionsFragment.getListAdapter(fragment).getList();
		// The item is marked read before the news opens.
		fragment.markRead(position, page);
		StartOtherActivity.startNewsDetail(SelectionsFragment.getContext(fragment), page.get(position));
	}
}
