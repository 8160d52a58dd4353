package com.alnedex.xiaozhi.detail.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alnedex.xiaozhi.R;

/**
 * Font size grid: one cell per name in setting_font_size, in the order of the stored size types;
 * the selected cell is drawn highlighted.
 */
public class SizeAdapter extends BaseAdapter {

	private Context context;

	private LayoutInflater inflater;

	private String[] labels;

	/**
	 * At -1 no cell is highlighted until setSelectedSize is called.
	 */
	private int selectedSize = -1;

	public SizeAdapter(Context context) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.labels = context.getResources().getStringArray(R.array.setting_font_size);
	}

	/**
	 * This does not call notifyDataSetChanged; the caller must refresh the shown cells.
	 */
	public void setSelectedSize(int selectedSize) {
		this.selectedSize = selectedSize;
	}

	@Override
	public int getCount() {
		return labels.length;
	}

	@Override
	public Object getItem(int position) {
		return labels[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.layout_font_size_item, null);
		}
		TextView textView = (TextView) convertView.findViewById(R.id.font_size_text);
		textView.setText(labels[position]);
		// The position is compared with the stored size, so size values must be 0-based positions
		// in setting_font_size.
		boolean selected = position == selectedSize;
		textView.setSelected(selected);
		// Both colours are set explicitly, because a recycled cell keeps its previous colour.
		textView.setTextColor(context.getResources().getColor(selected ? R.color.comment_submit_color_2 : R.color.comment_submit_color_1));
		return convertView;
	}
}
