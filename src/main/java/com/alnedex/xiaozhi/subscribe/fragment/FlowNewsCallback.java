/*
 * Download callback for one details-feed request. On success it stores the result and its position
 * value in the fragment's scroll listener, then ends the pull-down so onRetry applies them. On
 * failure it only ends the pull-down. Both paths do nothing once the fragment has lost its context
 * or activity, or the activity is finishing.
 */
package com.alnedex.xiaozhi.subscribe.fragment;

import com.alnedex.se.callback.DownloadCallback;
import com.alnedex.se.model.flownew.FlowNews;

class FlowNewsCallback extends DownloadCallback<FlowNews>
{
    final RSSDetailsFragment fragment;
    final int position;
    FlowNewsCallback(RSSDetailsFragment fragment, int position){
        this.fragment = fragment;
        this.position = position;
    }
    @Override
    public void onSuccess(FlowNews result) { onFlowNewsLoaded(result); }

    @Override
    public void onFailure(String error) {
        if(fragment.getContext() != null && fragment.getActivity() != null && !fragment.getActivity().isFinishing())
            fragment.listView.finishPullDownLoading();
    }

    public void onFlowNewsLoaded(FlowNews result)
    {
        if(fragment.getContext() == null || fragment.getActivity() == null || fragment.getActivity().isFinishing()) return;
        fragment.dataScrollListener.loadType = position;
        fragment.dataScrollListener.news = result;
        // Finishing the pull later fires onRetry, which applies the stored data.
        fragment.listView.finishPullDownLoading();
    }
}
