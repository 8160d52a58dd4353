/*
 * Click handler that closes the activity hosting the given details fragment, whatever view was
 * tapped.
 */
package com.alnedex.xiaozhi.subscribe.fragment;

import android.view.View;

class BackButtonListener implements View.OnClickListener
{
    final RSSDetailsFragment fragment;
    BackButtonListener(RSSDetailsFragment fragment){ this.fragment = fragment; }
    @Override
    public void onClick(View v) {
        this.fragment.getActivity().finish();
    }
}
