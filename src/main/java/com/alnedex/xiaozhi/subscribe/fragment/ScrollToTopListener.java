/*
 * Click handler that smoothly scrolls the details fragment's list back to its first position.
 */
package com.alnedex.xiaozhi.subscribe.fragment;

import android.view.View;

class ScrollToTopListener implements View.OnClickListener
{
    final RSSDetailsFragment fragment;

    ScrollToTopListener(RSSDetailsFragment fragment){ this.fragment = fragment; }

    @Override
    public void onClick(View v) {
        fragment.listView.smoothScrollToPosition(0);
    }
}
