/*
 * Handles the result of a local news refresh for XzLocalFragment. Success stops loading, updates
 * location state and passes any non-null result to handleNews with false, with no empty-list or
 * new-item handling of its own. Failure shows the reload or location-failure status only when
 * newsList is empty, as LocalNewsCallback does.
 */
package com.alnedex.xiaozhi.main.fragment;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.alnedex.se.callback.DownloadCallback;
import com.alnedex.se.model.flownew.FlowNews;
import com.alnedex.xiaozhi.R;

class LocalNewsRefreshCallback extends DownloadCallback {

    final XzLocalFragment fragment;

    LocalNewsRefreshCallback(XzLocalFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object obj) {
        FlowNews news = (FlowNews) obj;
        onNewsLoaded(news);
    }

    @SuppressWarnings("unchecked")
    public void onNewsLoaded(FlowNews flowNewsModel) {
        // Loading stops before the activity check, so it happens even when the result is dropped.
        fragment.stopLoading();

        if (fragment.getActivity() == null || fragment.getActivity().isFinishing()) {
            return;
        }
        if (flowNewsModel == null) {
            return;
        }
        fragment.updateLocationState();
        fragment.handleNews(flowNewsModel, false);
    }

    @Override
    public void onFailure(String errorInfo) {
        fragment.stopLoading();

        if (fragment.getActivity() == null || fragment.getActivity().isFinishing()) {
            return;
        }

        fragment.updateLocationState();
        // With items on screen a failure leaves the list as it is; only an empty list switches to
        // the status text.
        if (fragment.newsList.size() == 0) {
            fragment.loadingImage.setVisibility(View.GONE);
            // hasLocation picks the reload text and icon; otherwise the location-failure text and
            // settings icon are set, which XzLocalNetworkClickListener compares by text.
            if (fragment.hasLocation) {
                fragment.statusText.setText(R.string.local_load_reload);
                Drawable drawable = fragment.getResources().getDrawable(R.drawable
                        .card_button_reload);
                // 这一步必须要做，否则不会显示
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                fragment.statusText.setCompoundDrawables(null, drawable, null, null);
            } else {
                fragment.statusText.setText(R.string.local_load_location_failure);
                Drawable drawable = fragment.getResources().getDrawable(R.drawable
                        .card_button_settings);
                // 这一步必须要做，否则不会显示
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                fragment.statusText.setCompoundDrawables(null, drawable, null, null);
            }
            fragment.statusText.setVisibility(View.VISIBLE);
        }
    }

}
