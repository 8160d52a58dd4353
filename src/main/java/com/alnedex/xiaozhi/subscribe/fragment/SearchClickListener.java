/*
 * Click handler that opens RSSSearchActivity, with no extras, from the activity hosting
 * RSSRecommendFragment.
 */
package com.alnedex.xiaozhi.subscribe.fragment;

import android.content.Intent;
import android.view.View;

import com.alnedex.xiaozhi.subscribe.RSSSearchActivity;

class SearchClickListener implements View.OnClickListener {

    final RSSRecommendFragment fragment;

    SearchClickListener(RSSRecommendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(fragment.getActivity(), RSSSearchActivity.class);
        // Uses the host activity rather than the fragment to start the search screen.
        fragment.getActivity().startActivity(intent);
    }
}
