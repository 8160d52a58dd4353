/*
 * Base callback for tab changes. onTabSelected is empty, so subclasses override it to receive the
 * group, the checked id and the checked child's index.
 */
package com.alnedex.xiaozhi.main.adapter;

import android.widget.RadioGroup;

public class TabSwitchListener {
    public void onTabSelected(RadioGroup group, int checkedId, int index) {
    }
}
