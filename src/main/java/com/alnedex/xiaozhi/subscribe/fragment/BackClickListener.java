/*
 * Click handler that finishes the activity hosting RSSRecommendFragment, so a click acts as a back
 * action.
 */
package com.alnedex.xiaozhi.subscribe.fragment;

import android.view.View;

class BackClickListener implements View.OnClickListener {

    final RSSRecommendFragment fragment;

    BackClickListener(RSSRecommendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.getActivity().finish();
    }
}
