/*
 * Horizontal strip that fills its single LinearLayout child with one view per adapter position
 * whenever an adapter is set; item taps go to an onClick that does nothing.
 */
package com.alnedex.xiaozhi.xiaobao.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

public class XBHorizontalScrollView extends HorizontalScrollView implements View.OnClickListener {

	private int position;
	private LinearLayout contentLayout;
	private BaseAdapter adapter;
	
	public XBHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	
	public void fillViews(int index) {
		// The layout must give this view a LinearLayout as its first child. Views are rebuilt from
		// scratch each time, with a null convertView.
		contentLayout = (LinearLayout) getChildAt(0);
		contentLayout.removeAllViews();
		for (int i = 0; i < adapter.getCount(); i++) {
			View view = adapter.getView(i, null, contentLayout);
			view.setOnClickListener(this);
			contentLayout.addView(view);
		}
	}
	
	public void setAdapter(BaseAdapter a) {
		adapter = a;
		fillViews(position);
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
	
	@Override
	public void onClick(View v) {
	}
}
