/*
 * Keeps the ScrollableLayout pointed at the fragment of whichever page is selected, using the same
 * list the pager's adapter was built from.
 */
package com.alnedex.taopikesdk.myself.fragment.base;

import android.support.v4.view.ViewPager;

import com.alnedex.taopikesdk.widget.scrollablelayoutlib.ScrollableChild;
import com.alnedex.taopikesdk.widget.scrollablelayoutlib.ScrollableLayout;

import java.util.ArrayList;

class TabPageChangeListener implements ViewPager.OnPageChangeListener {
    final BasePagerFragment fragment;
	final ScrollableLayout mScrollLayout;
	final ArrayList fragments;

	TabPageChangeListener(BasePagerFragment fragment, ScrollableLayout mScrollLayout, ArrayList fragments) {
		this.fragment = fragment;
		this.mScrollLayout = mScrollLayout;
		this.fragments = fragments;
	}

	@Override
	public void onPageScrolled(int i, float v, int i1) {

	}

	@Override
	public void onPageSelected(int i) {
		// Index i must follow the adapter's page order, and every element must implement
		// ScrollableChild, or the cast fails.
		mScrollLayout.getHelper().setCurrentScrollable((ScrollableChild) fragments.get(i));
	}

	@Override
	public void onPageScrollStateChanged(int i) {

	}
}
