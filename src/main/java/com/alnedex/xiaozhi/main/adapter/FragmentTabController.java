/*
 * Switches fragments inside one container as a RadioGroup's checked button changes. The checked
 * child's index in the group selects the fragment at the same index in the list. The constructor
 * adds or shows the first fragment and then registers itself as the group's listener. On each
 * change it notifies an optional TabSwitchListener, pauses the current fragment, adds or resumes
 * the selected one, and shows it while hiding the rest. currentIndex is the shared state: it picks
 * the slide direction, and it is updated only after the new fragment is shown.
 */
package com.alnedex.xiaozhi.main.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioGroup;

import com.alnedex.core.log.CommonLog;
import com.alnedex.core.log.LogFactory;
import com.alnedex.xiaozhi.R;

import java.util.List;

public class FragmentTabController implements RadioGroup.OnCheckedChangeListener {
    private FragmentActivity activity;
    private List<Fragment> fragments;
    private RadioGroup group;
    private int containerId;
    /**
     * Index of the fragment last shown. beginAnimatedTransaction reads it before showFragment
     * overwrites it, so the animation follows the old-to-new direction.
     */
    private int currentIndex;
    private CommonLog log = LogFactory.createLog();
    private TabSwitchListener listener = null;

    public FragmentTabController(FragmentActivity context, List<Fragment> fragments,
                                 int containerId, RadioGroup group) {
        this.fragments = fragments;
        this.group = group;
        activity = context;
        this.containerId = containerId;

        FragmentTransaction ft;
        ft = activity.getSupportFragmentManager().beginTransaction();
        // The list must hold at least one entry. A null first entry skips the transaction, but the
        // group listener is still registered.
        Fragment fragmentFirst = fragments.get(0);
        if (fragmentFirst != null) {
            if (fragmentFirst.isAdded()) {
                fragmentFirst.onResume();
                showFragment(0);
            } else {
                // Each fragment is tagged with its index as a string, here "0".
                ft.add(containerId, fragments.get(0), "0");
            }
            ft.commitAllowingStateLoss();
        }
        group.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        log.i("************checkedId*************** " + checkedId);
        int len = this.group.getChildCount();
        // Visits every child, so the fragment list needs at least as many entries as the group has
        // children. Every non-selected fragment that is already added gets onPause and onStop.
        for (int i = 0; i < len; i++) {
            if (this.group.getChildAt(i).getId() == checkedId) {
                if (listener != null) {
                    listener.onTabSelected(group, checkedId, i);
                }

                Fragment fragment = fragments.get(i);
                if (fragment == null) {
                    // A null entry at the checked index ends the whole loop, so children after it
                    // are not paused or stopped.
                    return;
                }
                FragmentTransaction ft = beginAnimatedTransaction(i);
                // Runs before showFragment changes currentIndex, so it pauses the tab being left,
                // not the one being entered.
                currentFragment().onPause();
                if (fragment.isAdded()) {
                    fragment.onResume();
                } else {
                    ft.add(containerId, fragment, "" + i);
                    ft.addToBackStack(null);
                }
                showFragment(i);
                ft.commitAllowingStateLoss();

            } else {
                Fragment fragment = fragments.get(i);
                if (fragment == null) {
                    continue;
                }
                if (fragment.isAdded()) {
                    fragment.onPause();
                    fragment.onStop();
                }
            }
        }
    }

    /**
     * Commits one transaction per non-null fragment, showing the one at position and hiding the
     * others.
     */
    private void showFragment(int position) {
        int j = fragments.size();
        for (int i = 0; i < j; i++) {
            Fragment fragment = fragments.get(i);
            if (fragment == null) {
                log.i("continue ......");
                continue;
            }
            FragmentTransaction ft = beginAnimatedTransaction(position);
            if (position == i) {
                ft.show(fragment);
            } else {
                ft.hide(fragment);
                ft.addToBackStack(null);
            }
            ft.commitAllowingStateLoss();
        }
        currentIndex = position;
    }

    private FragmentTransaction beginAnimatedTransaction(int position) {
        FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
        // Example: going from tab 0 to tab 2 uses push_right_in and push_left_out. Going from 2
        // back to 0, or reselecting the same index, uses the left-in and right-out pair.
        if (position > currentIndex) {
            ft.setCustomAnimations(R.anim.push_right_in, R.anim.push_left_out);
        } else {
            ft.setCustomAnimations(R.anim.push_left_in, R.anim.push_right_out);
        }
        return ft;
    }

    public Fragment currentFragment() {
        return fragments.get(currentIndex);
    }

    public void setOnTabSwitchListener(TabSwitchListener listener) {
        this.listener = listener;
    }
}
