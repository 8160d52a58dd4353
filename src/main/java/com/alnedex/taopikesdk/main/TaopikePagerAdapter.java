/*
 * Serves the fragment's ViewPager pages straight from its fragments list, so page count and order
 * follow that list. FragmentPagerAdapter calls getItem only for positions that have no fragment
 * yet in the FragmentManager.
 */
package com.alnedex.taopikesdk.main;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

class TaopikePagerAdapter extends FragmentPagerAdapter {
    final TaopikeFragment fragment;

    public TaopikePagerAdapter(TaopikeFragment fragment, FragmentManager fm) {
        super(fm);
        this.fragment = fragment;
    }

    @Override
    public Fragment getItem(int position) {
        return fragment.fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragment.fragments.size();
    }
}
