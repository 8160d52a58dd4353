package com.alnedex.xiaozhi.main.fragment;

import android.view.View;

import com.alnedex.core.utils.NetWorkUtil;

/**
 * Tapping the subscription feed's status text fetches the feed again once there is a network.
 */
class StatusTextClickListener implements View.OnClickListener {
    private final XzSubscribeFragment fragment;

    StatusTextClickListener(XzSubscribeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // With no network the text stays and nothing is requested.
        if (!NetWorkUtil.isNetworkAvailable(fragment.getActivity())) {
            return;
        }
        XzSubscribeFragment.getStatusText(fragment).setVisibility(View.GONE);
        // The loading image comes back before the request, so the tap shows progress at once.
        XzSubscribeFragment.getLoadingImage(fragment).setVisibility(View.VISIBLE);
        fragment.loadingAnimation.start();
        XzSubscribeFragment.setLoadEnabled(fragment, true);
        fragment.refreshFlows();
    }
}
