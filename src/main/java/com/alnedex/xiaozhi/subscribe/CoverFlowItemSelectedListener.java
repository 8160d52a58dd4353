package com.alnedex.xiaozhi.subscribe;

import android.view.View;
import android.widget.AdapterView;

/**
 * The category in the middle of the cover flow is the one whose sources are listed.
 */
class CoverFlowItemSelectedListener implements AdapterView.OnItemSelectedListener {
    private final RssActivity activity;

    CoverFlowItemSelectedListener(RssActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // position is the category's index in the cover flow.
        RssActivity.selectType(activity, position);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        // With nothing selected, the source list goes back to its first row.
        RssActivity.getListView(activity).setSelection(0);
    }
}
