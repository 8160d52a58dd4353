package com.alnedex.xiaozhi.weather.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * ListView with a SectionIndexBar on its right edge: the bar is drawn over the list, takes the
 * touches that land on it and jumps the list to the touched section.
 */
public class IndexBarListView extends ListView {

	private SectionIndexBar indexBar;

	public IndexBarListView(Context context) {
		super(context);
	}

	public IndexBarListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter);
		// The bar is built once, on the first adapter; later adapters are handed to it.
		if (indexBar == null) {
			indexBar = new SectionIndexBar(getContext(), this);
			indexBar.setTextColor(0xFF666666);
		} else {
			indexBar.setAdapter(adapter);
		}
		// Before layout the width is 0, so sizing waits for onSizeChanged.
		if (getWidth() > 0) {
			indexBar.setSize(getWidth(), getHeight(), 0, 0);
			indexBar.show();
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (indexBar != null) {
			indexBar.setSize(w, h, oldw, oldh);
			indexBar.show();
		}
	}

	@Override
	public void draw(Canvas canvas) {
		// The bar is drawn after the rows, so it sits on top.
		super.draw(canvas);
		if (indexBar != null) {
			indexBar.draw(canvas);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// The bar sees each touch first. A touch it consumes never scrolls the list.
		if (indexBar != null && indexBar.onTouchEvent(ev)) {
			return true;
		}
		return super.onTouchEvent(ev);
	}
}
