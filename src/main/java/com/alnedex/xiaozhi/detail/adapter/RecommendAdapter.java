/*
 * Adapter for five fixed action icons, whose row count is also bounded by the R.array.recommends
 * strings. The constructor picks each icon pair by whether two other app packages are installed.
 * If a package is present, its slots get distinct normal and pressed drawables; if absent, one
 * drawable serves both states, so the icon does not change on press. getView wraps each pair in a
 * StateListDrawable that switches on the pressed state.
 */
package com.alnedex.xiaozhi.detail.adapter;

import android.content.Context;
import android.graphics.drawable.StateListDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.alnedex.xiaozhi.R;
import com.alnedex.xiaozhi.common.AppInstallChecker;

public class RecommendAdapter extends BaseAdapter {

	private Context context;

	private LayoutInflater inflater;

	private String[] labels;

    /**
     * Slots 0 and 1 follow the first package check, 2 and 3 the second, and slot 4 is always the
     * report pair.
     */
    private int[] normalIcons = new int[5];

    private int[] pressedIcons = new int[5];

	public RecommendAdapter(Context context) {

		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.labels = context.getResources().getStringArray(
				R.array.recommends);

        if (AppInstallChecker.isAppInstalled(context, "com.tencent.mm")) {
            normalIcons[0] = R.drawable.alivc_recommend_moment;
            normalIcons[1] = R.drawable.alivc_sharetowechat;
            pressedIcons[0] = R.drawable.alivc_recommend_moment_selected;
            pressedIcons[1] = R.drawable.alivc_sharetowechat_selected;
        } else {
            normalIcons[0] = R.drawable.alivc_sharetomoment;
            normalIcons[1] = R.drawable.alivc_sharetowechat_undefined;
            pressedIcons[0] = R.drawable.alivc_sharetomoment;
            pressedIcons[1] = R.drawable.alivc_sharetowechat_undefined;
        }

        if (AppInstallChecker.isAppInstalled(context, "com.tencent.mobileqq")) {
            normalIcons[2] = R.drawable.alivc_sharetoqq;
            normalIcons[3] = R.drawable.alivc_sharetoqzone;
            pressedIcons[2] = R.drawable.alivc_sharetoqq_selected;
            pressedIcons[3] = R.drawable.alivc_sharetoqzone_selected;
        } else {
            normalIcons[2] = R.drawable.alivc_sharetoqq_undefined;
            normalIcons[3] = R.drawable.alivc_sharetoqzone_undefined;
            pressedIcons[2] = R.drawable.alivc_sharetoqq_undefined;
            pressedIcons[3] = R.drawable.alivc_sharetoqzone_undefined;
        }

        normalIcons[4] = R.drawable.alivc_report;
        pressedIcons[4] = R.drawable.alivc_report_selected;
	}

	@Override
	public int getCount() {
		int length = 0;
		// Rows are the shorter of the labels and the icon slots, e.g. 6 labels and 5 slots give 5,
		// so positions stay inside both arrays; labels only bound the count, and no text is set on
		// a row.
		if (labels != null && normalIcons != null) {
			length = labels.length > normalIcons.length ? normalIcons.length
					: labels.length;
		}
		return length;
	}

	@Override
	public Object getItem(int arg0) {
		// Items carry no data object; callers work from the position.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		ImageViewHolder holder = null;
		if (convertView == null) {
		    holder = new ImageViewHolder();
			convertView = inflater.inflate(R.layout.layout_recommend_item, null);
			holder.iconView = (ImageView) convertView
					.findViewById(R.id.alivc_recommend_icon);
			convertView.setTag(holder);
		}
		// Read from the tag on both paths, so new and recycled rows take the same route.
		holder = (ImageViewHolder) convertView.getTag();
        // A new drawable is built on each bind. The first state set that matches the view wins;
        // both sets require not focused and not selected, and differ only in pressed.
        StateListDrawable drawable = new StateListDrawable();

        drawable.addState(new int[]{-android.R.attr.state_focused,
                        -android.R.attr.state_selected, -android.R.attr.state_pressed},
                context.getResources().getDrawable(normalIcons[position]));

        drawable.addState(new int[]{-android.R.attr.state_focused,
                        -android.R.attr.state_selected, android.R.attr.state_pressed},
                context.getResources().getDrawable(pressedIcons[position]));

        holder.iconView.setImageDrawable(drawable);

		return convertView;
	}
}
