package com.alnedex.xiaozhi.subscribe.fragment;

import android.widget.AbsListView;

/**
 * Folds the source header (state 2) once the list leaves its first row and unfolds it (state 1)
 * back at the top.
 */
class ListScrollListener implements AbsListView.OnScrollListener {
    final RSSDetailsFragment fragment;

    ListScrollListener(RSSDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // An empty layout pass says nothing about position, so the header state is kept.
        if (visibleItemCount == 0) {
            return;
        }
        // Called on every scroll event, not only when the state changes.
        fragment.updateScroll(firstVisibleItem > 0 ? 2 : 1);
    }
}
