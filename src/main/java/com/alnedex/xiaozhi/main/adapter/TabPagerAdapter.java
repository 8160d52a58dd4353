/*
 * Pages over a list of fragments with titles and can replace the whole list at runtime.
 * updateFragments removes every old fragment in one transaction and executes it at once. It then
 * installs the new list with a fresh all-false refresh array and notifies the pager. Because
 * getItemPosition returns POSITION_NONE, every page is then re-instantiated, and instantiateItem
 * swaps in the list's fragment for any position flagged in needsRefresh. destroyItem only logs.
 */
package com.alnedex.xiaozhi.main.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.view.ViewGroup;

import com.alnedex.core.log.CommonLog;
import com.alnedex.core.log.LogFactory;
import com.alnedex.xiaozhi.main.fragment.FragmentTypeProvider;

import java.util.ArrayList;

public class TabPagerAdapter extends FragmentPagerAdapter {
    private ArrayList<Fragment> fragments;
    private ArrayList<String> titles;

    private FragmentManager fragmentManager;
    private Context context;

    private CommonLog log = LogFactory.createLog();

    public TabPagerAdapter(Context context, FragmentManager fm, ArrayList<Fragment> fragments, ArrayList<String> titles) {
        super(fm);
        this.context = context;
        fragmentManager = fm;
        this.fragments = fragments;
        // One flag per fragment, all false at first. Its length must match the list, because
        // instantiateItem indexes it by position.
        needsRefresh = new boolean[fragments.size()];
        this.titles = titles;
    }

    public void updateFragments(ArrayList<Fragment> newFragments, ArrayList<String> titles) {
        if (this.fragments != null){
            FragmentTransaction ft = fragmentManager.beginTransaction();
            for (Fragment f : this.fragments){
                ft.remove(f);
            }
            ft.commitAllowingStateLoss();
            // Runs the removal now so the old fragments are gone before the pager re-instantiates
            // pages from the new list.
            fragmentManager.executePendingTransactions();
        }
        this.fragments = newFragments;
        needsRefresh = new boolean[newFragments.size()];
        this.titles = titles;
        notifyDataSetChanged();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles != null && position >= 0 && position < titles.size() ? titles.get(position) : "";
    }

    public Fragment getFragment(int position) {
        return fragments != null && position >= 0 && position < fragments.size() ? fragments.get(position) : null;
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        // Returns null for an empty list; an out-of-range position on a non-empty list throws.
        return fragments != null && fragments.size() >= 1 ? fragments.get(position) : null;
    }


    /** Check whether the fragment of specified position need refresh or not.*/
    boolean[] needsRefresh;

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager recreate every page on notifyDataSetChanged()
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The base class reuses a fragment already held by the manager for this page, or else
        // calls getItem.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        if (needsRefresh[position]) {
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.remove(fragment);
            fragment = fragments.get(position);
            // The replacement must implement FragmentTypeProvider, otherwise the cast throws. Its
            // page type becomes the fragment tag.
            String tag = Integer.toString(((FragmentTypeProvider)fragment).getPageType());
            ft.add(container.getId(), fragment, tag);
            ft.attach(fragment);
            ft.commitAllowingStateLoss();
            needsRefresh[position] = false;
        }
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Does not call super, so the page's fragment is not detached when the pager discards it.
        log.i("destroyItem, position: " + position);
    }
}
