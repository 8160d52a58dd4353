/*
 * Pager adapter over a fragment list supplied by the caller: page i is the list's element i and
 * the page count is the list size, so the list must not be null.
 */
package com.alnedex.xiaozhi.subscribe.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class RecommendPagerAdapter extends FragmentPagerAdapter {

    private ArrayList<Fragment> fragments;

    public RecommendPagerAdapter(FragmentManager manager, ArrayList<Fragment> fragments) {
        super(manager);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int i) {
        return fragments.get(i);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
