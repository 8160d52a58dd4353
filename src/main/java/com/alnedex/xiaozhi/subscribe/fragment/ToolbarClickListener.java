/*
 * Handles clicks on the feed screen's toolbar: one button scrolls the list back to the top, and
 * the other opens RSSRecommendActivity.
 */
package com.alnedex.xiaozhi.subscribe.fragment;

import android.content.Intent;
import android.view.View;

import com.alnedex.xiaozhi.R;
import com.alnedex.xiaozhi.subscribe.RSSRecommendActivity;

class ToolbarClickListener implements View.OnClickListener {
    final RSSDefaultPinterestFragment fragment;

    ToolbarClickListener(final RSSDefaultPinterestFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.pinterest_top:
                fragment.listView.smoothScrollToPosition(0);
                break;
            case R.id.top:
                Intent i = new Intent(fragment.getContext().getApplicationContext(), RSSRecommendActivity.class);
                // The activity starts this, not the fragment, so the result for request code 100
                // goes to the activity's onActivityResult.
                fragment.getActivity().startActivityForResult(i, 100);
                break;
        }

    }
}
