/*
 * Single selectable item showing a title and a subtitle, with the chosen kind kept as a number.
 * The click listener reads and changes that number and the two text views through the static
 * accessors.
 */
package com.alnedex.xiaozhi.xiaobao.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alnedex.xiaozhi.R;

public class XiaobaoKindSelectView extends LinearLayout {
	private LayoutInflater inflater;

	private LinearLayout itemLayout;
	private TextView titleView;
	private TextView subtitleView;
	private Context context;
	/**
	 * The kind starts at 1 until a click changes it.
	 */
	private int selectedKind = 1;

	public XiaobaoKindSelectView(Context context, AttributeSet atts) {
		super(context, atts);
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		initViews();
	}

	/**
	 * This constructor skips initViews, so itemLayout stays null and setOnKindSelectListener would
	 * throw.
	 */
	public XiaobaoKindSelectView(Context context) {
		super(context);
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
	}

	// Accessors used by the click listener
	public static int selectedKindOf(XiaobaoKindSelectView view) {
		return view.selectedKind;
	}

	/**
	 * Returns the value it stores, so a caller can assign and use it in one step.
	 */
	public static int setSelectedKind(XiaobaoKindSelectView view, int selectedKind) {
		view.selectedKind = selectedKind;
		return selectedKind;
	}

	public static TextView titleViewOf(XiaobaoKindSelectView view) {
		return view.titleView;
	}

	public static TextView subtitleViewOf(XiaobaoKindSelectView view) {
		return view.subtitleView;
	}

	public static Context contextOf(XiaobaoKindSelectView view) {
		return view.context;
	}

	private void initViews() {
		// Inflating with a null parent means the item's root layout params are ignored when it is
		// added.
		this.itemLayout = (LinearLayout) this.inflater.inflate(
				R.layout.xiaobao_kind_select_item, null);
		this.titleView = (TextView) this.itemLayout
				.findViewById(R.id.xiaobao_kind_title);
		this.subtitleView = (TextView) this.itemLayout
				.findViewById(R.id.xiaobao_kind_subtitle);
		this.addView(this.itemLayout);
	}

	public void setOnKindSelectListener(final OnKindSelectListener listener) {
		this.itemLayout.setOnClickListener(new KindSelectClickListener(this, listener));
	}

	public void setUnselected(TextView tv) {
		tv.setTextColor(context.getResources().getColor(R.color.xiaobao_kind_unselected_text));
		tv.setBackgroundColor(context.getResources().getColor(R.color.xiaobao_kind_unselected_bg));
	}

	/**
	 * Only the text turns white, and the background set by setUnselected stays.
	 */
	public void setselected(TextView tv) {
		tv.setTextColor(Color.WHITE);
	}
}
