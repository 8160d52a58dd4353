package com.alnedex.xiaozhi.main;

import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.alnedex.xiaozhi.R;

/**
 * Keeps the older main screen's tab bar on the page shown: the indicator line follows the
 * swipe and the selected tab's title is coloured.
 */
class MainPageChangeListener implements ViewPager.OnPageChangeListener {
	/** Tab titles in page order: recommend, local, subscribe. */
	private static final int[] TAB_IDS = {R.id.recommend_id, R.id.local_id, R.id.subscribe_id};

	private final MainTabActivity activity;

	MainPageChangeListener(MainTabActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		android.view.View tabLine = activity.findViewById(R.id.id_tab_line);
		// Moves one tab width per page: halfway from page 1 to page 2, the line sits 1.5 widths
		// in.
		tabLine.setTranslationX((position + positionOffset) * tabLine.getWidth());
	}

	@Override
	public void onPageSelected(int position) {
		// All titles are reset first, so only the new page's title keeps the colour.
		activity.resetTabColors();
		// Pages beyond the three titled tabs leave every title uncoloured.
		if (position >= 0 && position < TAB_IDS.length) {
			((TextView) activity.findViewById(TAB_IDS[position]))
					.setTextColor(activity.getResources().getColor(R.color.elegant_blue));
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		activity.log.d("main pager state " + state);
	}
}
