package com.alnedex.xiaozhi.discover.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alnedex.core.utils.DensityUtils;
import com.alnedex.se.model.flownew.FlowNewsinfo;

import java.util.List;

/**
 * 24 小时热点的一页: 序号和标题, 看过的标题变灰
 */
class HourHotAdapter extends BaseAdapter {

	final Context context;
	final List<FlowNewsinfo> news;

	HourHotAdapter(Context context, List<FlowNewsinfo> news) {
		this.context = context;
		this.news = news;
	}

	/**
	 * Returns the backing list itself, so changes to its items show up in this adapter.
	 */
	List<FlowNewsinfo> getList() {
		return news;
	}

	@Override
	public int getCount() {
		return news.size();
	}

	@Override
	public Object getItem(int position) {
		return news.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The news id doubles as the row id.
		return news.get(position).id;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Rows are plain TextViews. Any recycled view of another type is replaced.
		TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
		int padding = DensityUtils.dp2px(context, 12);
		row.setPadding(padding, padding, padding, padding);
		row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		row.setMaxLines(2);
		FlowNewsinfo info = news.get(position);
		// Numbering restarts at 1 on each page: position 0 shows "1. title".
		row.setText((position + 1) + ". " + info.title);
		// Only ifread == 1 greys the title. Any other value shows black.
		row.setTextColor(info.ifread == 1 ? Color.GRAY : Color.BLACK);
		return row;
	}
}
