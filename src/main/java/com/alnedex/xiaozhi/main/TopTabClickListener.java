/*
 * Handles clicks on the top-page tab. If TabCheckedListener has just selected tab 0, the click
 * only clears pendingTopPageReset. Otherwise, when topPageFragment exists, its current fragment is
 * refreshed.
 */
package com.alnedex.xiaozhi.main;

import android.view.View;

class TopTabClickListener implements View.OnClickListener {

    final MainHomeActivity host;

    TopTabClickListener(MainHomeActivity hst) {
        host = hst;
    }

    @Override
    public void onClick(View v) {
        if (host.pendingTopPageReset) {
            host.log.i("MainHomeActivity B: It is changed to toppage just !");
            host.pendingTopPageReset = false;
        } else {
            host.log.i("MainHomeActivity C:***************setRefreshSubFragmentData******************");
            if (host.topPageFragment != null) {
                host.topPageFragment.refreshCurrentFragment();
            }
        }
    }
}
