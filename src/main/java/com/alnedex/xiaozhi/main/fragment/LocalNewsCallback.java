/*
 * Receives a local news download for XzLocalFragment and updates its list or its status view.
 * Success and failure both stop loading, return if the activity is gone, and refresh location
 * state. An empty block list or a failure changes the UI only when newsList is empty. A non-empty
 * result counts new items ahead of firstNewsId and goes to handleNews with true, where
 * LocalNewsRefreshCallback passes false.
 */
package com.alnedex.xiaozhi.main.fragment;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.alnedex.se.callback.DownloadCallback;
import com.alnedex.se.model.flownew.FlowNews;
import com.alnedex.xiaozhi.R;

class LocalNewsCallback extends DownloadCallback {

    final XzLocalFragment fragment;

    LocalNewsCallback(XzLocalFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object obj) {
        FlowNews news = (FlowNews) obj;
        onNewsLoaded(news);
    }

    @SuppressWarnings("unchecked")
    public void onNewsLoaded(FlowNews flowNewsModel) {

        // stopLoading is called before the activity check, so it runs even when the result is then
        // dropped.
        fragment.stopLoading();

        if (fragment.getActivity() == null || fragment.getActivity().isFinishing()) {
            return;
        }
        if (flowNewsModel == null) {
            return;
        }
        fragment.updateLocationState();
        // This branch runs only for a non-null, empty block list, and items already on screen stay
        // untouched.
        if (flowNewsModel.newsBlocks != null && flowNewsModel.newsBlocks.size() == 0) {
            if (fragment.newsList.size() == 0) {
                fragment.loadingImage.setVisibility(View.GONE);
                // hasLocation picks the reload text and icon; otherwise the location-failure text
                // and settings icon are set, and XzLocalNetworkClickListener later tells the two
                // apart by comparing this text.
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
        } else {
            // Counts the blocks before the one whose id equals firstNewsId. For ids [9, 8, 7] with
            // firstNewsId 7 the count is 2, and when no id matches the count is the whole list
            // size.
            int count = 0;
            for (int i = 0; i < flowNewsModel.newsBlocks.size(); ++i) {
                if (flowNewsModel.newsBlocks.get(i).id == fragment.firstNewsId) {
                    break;
                }
                count++;
            }
            // Only a positive count resets pageIndex to 1 and sends the host the formatted
            // latest-news message with the count and the value 2.
            if (count > 0) {
                // 新增文章后,列表强制刷新
                fragment.pageIndex = 1;
                if (null != fragment.host) {
                    fragment.host.onValue(fragment.getString(R.string
                            .news_load_latest, count), 2);
                }
            }
            fragment.handleNews(flowNewsModel, true);
        }
    }

    @Override
    public void onFailure(String errorInfo) {
        fragment.stopLoading();

        if (fragment.getActivity() == null || fragment.getActivity().isFinishing()) {
            return;
        }

        fragment.updateLocationState();
        if (fragment.newsList.size() == 0) {
            fragment.loadingImage.setVisibility(View.GONE);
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
