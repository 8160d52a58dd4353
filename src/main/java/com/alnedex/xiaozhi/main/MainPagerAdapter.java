package com.alnedex.xiaozhi.main;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of the older main screen (MainTabActivity), one fragment each, in the order of its tabs.
 */
class MainPagerAdapter extends FragmentPagerAdapter {
	private final List<Fragment> fragments;

	MainPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
		super(fm);
		this.fragments = fragments;
	}

	@Override
	public Fragment getItem(int position) {
		// List order must match the tab order in MainPageChangeListener.
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		// Count follows the list that was passed in; the list is read here, not copied.
		return fragments.size();
	}
}
