/*
 * Click handler that finishes the activity hosting the given category details fragment, whatever
 * view was clicked.
 */
package com.alnedex.xiaozhi.subscribe.fragment;

import android.view.View;

class CloseActivityListener implements View.OnClickListener
{
    final RSSCategoryDetailsFragment fragment;
    CloseActivityListener(RSSCategoryDetailsFragment fragment){ this.fragment = fragment; }
    @Override
    public void onClick(View v) {
        fragment.getActivity().finish();
    }
}
