package com.alnedex.xiaozhi.subscribe;

import android.view.View;
import android.widget.AbsListView;

/**
 * Once the source's name in the list header has scrolled up under the title bar, the title bar
 * shows the name and its divider; scrolled back down, both hide again.
 */
class NewsListScrollListener implements AbsListView.OnScrollListener {
    private final RssHomeActivity activity;

    NewsListScrollListener(RssHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        activity.log.d("scroll state " + scrollState);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The shared array is reused on every scroll event and overwritten with the header name's
        // window position.
        int[] location = RssHomeActivity.getLocation(activity);
        RssHomeActivity.getHeaderTitleView(activity).getLocationInWindow(location);
        // The title bar's bottom edge is measured once, on the first scroll, and kept from then
        // on.
        if (RssHomeActivity.getSavedLocation(activity) == null) {
            int[] titleBar = new int[2];
            RssHomeActivity.getTitleView(activity).getLocationInWindow(titleBar);
            titleBar[1] += RssHomeActivity.getTitleView(activity).getHeight();
            RssHomeActivity.setSavedLocation(activity, titleBar);
        }
        // Past the first row the header is off screen anyway; otherwise the name's top is compared
        // with the bar's bottom.
        boolean underTitleBar = firstVisibleItem > 0 || location[1] < RssHomeActivity.getSavedLocation(activity)[1];
        int visibility = underTitleBar ? View.VISIBLE : View.INVISIBLE;
        RssHomeActivity.getTitleView(activity).setVisibility(visibility);
        RssHomeActivity.getDividerView(activity).setVisibility(visibility);
    }
}
