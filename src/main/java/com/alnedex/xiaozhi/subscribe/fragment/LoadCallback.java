/*
 * Receives the result of a feed request for mode page (1 refresh, 2 load more). While the fragment
 * is attached to a live activity, it stores the result in the fragment's cacheTask and ends the
 * pull-down loading state.
 */
package com.alnedex.xiaozhi.subscribe.fragment;

import com.alnedex.se.callback.DownloadCallback;

class LoadCallback extends DownloadCallback<Object> {
    final RSSDefaultPinterestFragment fragment;
    final int page;

    LoadCallback(final RSSDefaultPinterestFragment fragment, final int page) {
        this.fragment = fragment;
        this.page = page;
    }

    @Override
    public void onSuccess(final Object data) {
        // Drops results that arrive after the fragment has detached or its activity is finishing.
        if (this.fragment.getContext() != null && this.fragment.getActivity() != null && !this.fragment.getActivity().isFinishing()) {
            // The stored mode and data are what LoadStateListener.onRetry replays when it runs
            // cacheTask.
            this.fragment.cacheTask.mode = this.page;
            this.fragment.cacheTask.data = data;
            this.fragment.listView.finishPullDownLoading();
        }
    }

    @Override
    public void onFailure(final String msg) {
        if (fragment.getContext() != null && fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
            fragment.listView.finishPullDownLoading();
        }
    }
}
