/*
 * Pager adapter over two parallel lists from the caller: fragment i is page i and title i is its
 * tab label, so both lists must have the same length and order.
 */
package com.alnedex.taopikesdk.myself.fragment.base;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

class FragmentTabAdapter extends FragmentPagerAdapter {

    private List<ScrollAbleFragment> fragments;
    private List<String> titles;

    public FragmentTabAdapter(FragmentManager fm, List<ScrollAbleFragment> fragments, List<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int pos) {
        return fragments.get(pos);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // If titles is shorter than fragments, this throws IndexOutOfBoundsException for the extra
        // pages.
        return titles.get(position);
    }
}
