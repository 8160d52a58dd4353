/*
 * Handles the server reply to a subscription sync. On success it tells the container to show the
 * feed fragment with CMD 2.
 */
package com.alnedex.xiaozhi.subscribe.fragment;

import android.os.Bundle;

import com.alnedex.se.callback.DownloadCallback;
import com.alnedex.core.config.Result;

class SubscribeDownloadCallback extends DownloadCallback {
    final RSSDefaultAddFragment fragment;

    SubscribeDownloadCallback(final RSSDefaultAddFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(final Object obj) {
        // The result must be a Result; any other type throws ClassCastException here.
        onResult((Result) obj);
    }

    public void onResult(final Result result) {
        // The command is sent only while the fragment is attached and its activity is not
        // finishing; the contents of the Result are not inspected.
        if (fragment.getContext() != null && fragment.getActivity() != null && !fragment
                .getActivity().isFinishing()) {
            Bundle b = new Bundle();
            b.putInt("CMD", 2);
            fragment.listener.onCommand(b);
        }
    }

    @Override
    public void onFailure(final String msg) {
        if (fragment.getContext() != null && fragment.getActivity() != null && fragment
                .getActivity().isFinishing()) {
        }
    }
}
