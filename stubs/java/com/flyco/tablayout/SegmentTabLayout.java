/*
 * Stand-in for FlycoTabLayout's SegmentTabLayout (com.flyco.tablayout), which no registry serves: a
 * segmented tab bar. One title per segment inside a rounded outline; the selected segment is filled
 * and its title turns white. Tapping another segment selects it and tells the listener
 * (onTabSelect); tapping the selected one tells onTabReselect.
 */
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.listener.OnTabSelectListener;

public class SegmentTabLayout extends LinearLayout {
	private static final int COLOR = Color.parseColor("#222831");

	private OnTabSelectListener listener;
	private int currentTab = 0;

	public SegmentTabLayout(Context context) {
		this(context, null);
	}

	public SegmentTabLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		GradientDrawable outline = new GradientDrawable();
		outline.setCornerRadius(dp(4));
		outline.setStroke(dp(1), COLOR);
		setBackground(outline);
		setPadding(dp(1), dp(1), dp(1), dp(1));
	}

	public void setOnTabSelectListener(OnTabSelectListener listener) {
		this.listener = listener;
	}

	/** One segment per title, replacing any there were; the selection goes back to the first. */
	public void setTabData(String[] titles) {
		removeAllViews();
		currentTab = 0;
		for (int i = 0; i < titles.length; i++) {
			TextView tab = new TextView(getContext());
			tab.setText(titles[i]);
			tab.setGravity(Gravity.CENTER);
			tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
			tab.setPadding(dp(12), dp(4), dp(12), dp(4));
			final int position = i;
			tab.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (position != currentTab) {
						setCurrentTab(position);
						if (listener != null) {
							listener.onTabSelect(position);
						}
					} else if (listener != null) {
						listener.onTabReselect(position);
					}
				}
			});
			addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
		}
		updateTabs();
	}

	public void setCurrentTab(int position) {
		currentTab = position;
		updateTabs();
	}

	private void updateTabs() {
		for (int i = 0; i < getChildCount(); i++) {
			TextView tab = (TextView) getChildAt(i);
			boolean selected = i == currentTab;
			tab.setSelected(selected);
			tab.setTextColor(selected ? Color.WHITE : COLOR);
			if (selected) {
				GradientDrawable fill = new GradientDrawable();
				fill.setCornerRadius(dp(3));
				fill.setColor(COLOR);
				tab.setBackground(fill);
			} else {
				tab.setBackground(null);
			}
		}
	}

	private int dp(float value) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
	}
}
