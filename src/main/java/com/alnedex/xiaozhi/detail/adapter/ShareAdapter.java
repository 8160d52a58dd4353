/*
 * Adapter for share targets whose icons and labels the caller supplies as parallel arrays. Each
 * row shows a label and an icon that swaps between the normal and pressed drawable at the same
 * index, built as a new StateListDrawable on every bind. Rows are recycled through a
 * ShareViewHolder kept in the view tag.
 */
package com.alnedex.xiaozhi.detail.adapter;

import android.content.Context;
import android.graphics.drawable.StateListDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnedex.xiaozhi.R;

public class ShareAdapter extends BaseAdapter {

	private Context context;

	private LayoutInflater inflater;

	private String[] labels;

	private int[] normalIcons;
	
	private int[] pressedIcons;

	/**
	 * The three arrays are indexed by the same position; pressedIcons needs at least as many
	 * entries as getCount returns.
	 */
	public ShareAdapter(Context context, int[] normalIcons, int[] pressedIcons, String[] labels) {

		this.context = context;
		this.inflater = LayoutInflater.from(context);

		this.normalIcons = normalIcons;
		this.pressedIcons = pressedIcons;
		this.labels = labels;
	}

	@Override
	public int getCount() {
		int length = 0;
		// Count is the shorter of labels and normalIcons, e.g. 4 labels and 6 icons give 4 rows,
		// and 0 when either is null.
		if (labels != null && normalIcons != null) {
			length = labels.length > normalIcons.length ? normalIcons.length
					: labels.length;
		}
		return length;
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		ShareViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.layout_share_item, null);
			holder = new ShareViewHolder();
			holder.iconView = (ImageView) convertView
					.findViewById(R.id.alivc_share_img);
			holder.labelView = (TextView) convertView
					.findViewById(R.id.alivc_share_platform_text);

			convertView.setTag(holder);
		} else {
			holder = (ShareViewHolder) convertView.getTag();
		}

        StateListDrawable drawable = new StateListDrawable();

        // A negative attribute means that state must be absent, so a pressed view skips this first
        // set and matches the pressed set below.
        drawable.addState(new int[]{-android.R.attr.state_focused,
                        -android.R.attr.state_selected, -android.R.attr.state_pressed},
				context.getResources().getDrawable(normalIcons[position]));

        drawable.addState(new int[]{-android.R.attr.state_focused,
                        -android.R.attr.state_selected, android.R.attr.state_pressed},
				context.getResources().getDrawable(pressedIcons[position]));

		holder.iconView.setImageDrawable(drawable);

		holder.labelView.setText(labels[position]);

		return convertView;
	}
}
