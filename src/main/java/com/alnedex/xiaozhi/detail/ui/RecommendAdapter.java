package com.alnedex.xiaozhi.detail.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alnedex.se.model.FlowNewsinfo;
import com.alnedex.xiaozhi.R;

import java.util.List;

/**
 * Titles of the news recommended under an older detail page.
 */
class RecommendAdapter extends BaseAdapter {
	private final LayoutInflater inflater;
	private final List<FlowNewsinfo> newsinfos;

	/**
	 * The list is kept, not copied, so later changes to it show once the adapter is notified.
	 */
	RecommendAdapter(Context context, List<FlowNewsinfo> newsinfos) {
		this.inflater = LayoutInflater.from(context);
		this.newsinfos = newsinfos;
	}

	@Override
	public int getCount() {
		return newsinfos.size();
	}

	@Override
	public Object getItem(int position) {
		return newsinfos.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The news id doubles as the row id.
		return newsinfos.get(position).id;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled rows are reused, and only the title text is set on each call.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_recommend_title, parent, false);
		}
		((TextView) convertView.findViewById(R.id.item_title_text)).setText(newsinfos.get(position).title);
		return convertView;
	}
}
