/*
 * Records the selected tab index in MainHomeActivity and sets a one-shot flag for tab 0 or tab 2.
 * The matching click listener clears the flag, so the click that selects a tab does not also
 * refresh it.
 */
package com.alnedex.xiaozhi.main;

import android.widget.RadioGroup;

import com.alnedex.xiaozhi.main.adapter.TabSwitchListener;

class TabCheckedListener extends TabSwitchListener {
    final MainHomeActivity host;

    TabCheckedListener(MainHomeActivity hst) {
        host = hst;
    }

    @Override
    public void onTabSelected(RadioGroup group, int checkedId, int index) {
        host.log.i("MainHomeActivity A:" + index + " checked! ");
        if (index == 0) {
            host.pendingTopPageReset = true;
        } else if (2 == index) {
            host.pendingRssReset = true;
        }
        host.currentTab = index;
    }
}
