/*
 * Adapter listing the report types from R.array.reporttypes, one text row each. At most one index
 * is drawn as selected, with a highlighted background and text color.
 */
package com.alnedex.xiaozhi.detail.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alnedex.xiaozhi.R;

public class SingleChoiceAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private String[] items;
	/**
	 * -1 matches no position, so no row is highlighted.
	 */
	private int selected = -1;

	public SingleChoiceAdapter(Context context) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.items = context.getResources().getStringArray(R.array.reporttypes);
	}

	/**
	 * Only stores the index; rows repaint once the list redraws them.
	 */
	public void setSelected(int selected) {
		this.selected = selected;
	}

	@Override
	public int getCount() {
		return items.length;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {	
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Inflates a new row on every call instead of reusing convertView, so rows that are not
		// selected start from the layout's default look.
		convertView = inflater.inflate(R.layout.layout_single_choice_item, null);
		TextView textView = (TextView)convertView.findViewById(R.id.alivc_toggle_text);
		textView.setText(items[position]);
		
		if (position == selected) {
			textView.setBackgroundResource(R.drawable.alivc_toggle_text_bg_selected);
			textView.setTextColor(context.getResources().getColor(R.color.alivc_text_color));
		}
		
		return convertView;
	}
}
