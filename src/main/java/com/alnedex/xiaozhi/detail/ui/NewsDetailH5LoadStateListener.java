/*
 * Implements DetailView for the H5 detail screen, where only the load-state callbacks do any work.
 * They switch the web view, progress bar, error text view and web container of
 * NewsDetailH5Activity between a network error, an overdue-news message, a timeout, load progress
 * and the finished page. The topic, RSS, detail, related-news, page-selection and update callbacks
 * are empty. onCollect chooses between showing the page and showing an error, based on whether
 * errorView is already visible.
 */
package com.alnedex.xiaozhi.detail.ui;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.alnedex.se.model.flownew.FlowNewsDetail;
import com.alnedex.se.model.flownew.FlowNewsinfo;
import com.alnedex.se.model.flownew.TopicDao;
import com.alnedex.se.model.rss.RssInfo;
import com.alnedex.xiaozhi.R;
import com.alnedex.xiaozhi.detail.DetailView;

import java.util.ArrayList;

final class NewsDetailH5LoadStateListener implements DetailView {
    private final NewsDetailH5Activity activity;

    NewsDetailH5LoadStateListener(NewsDetailH5Activity activity) {
        this.activity = activity;
    }

    @Override
    public void showTopic(TopicDao d) {
    }

    @Override
    public void showRss(RssInfo r) {
    }

    @Override
    public void onRefresh() {
        if (activity.webView != null) {
            activity.webView.setVisibility(View.GONE);
        }
        activity.progressBar.setVisibility(View.GONE);
        activity.errorView.setVisibility(View.VISIBLE);
        activity.errorView.setText(activity.context.getResources().getString(R.string.network_exception));
        Drawable drawable = activity.getResources().getDrawable(R.drawable.common_no_network);
        // setCompoundDrawables draws the drawable within its own bounds, so the bounds are set to
        // its minimum size first. Unset bounds would leave the icon with zero size.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        activity.errorView.setCompoundDrawables(null, drawable, null, null);
    }

    @Override
    public void showDetail(FlowNewsDetail data) {
    }

    @Override
    public void onDetailLoaded(FlowNewsDetail d) {
    }

    @Override
    public void showRelatedNews(ArrayList<FlowNewsinfo> list) {
    }

    @Override
    public void onPageSelected(int index) {
    }

    @Override
    public void showError() {
        activity.errorView.setText(activity.getResources().getString(R.string.news_overdue));
        Drawable drawable = activity.getResources().getDrawable(R.drawable.common_no_data);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        activity.errorView.setCompoundDrawables(null, drawable, null, null);
        activity.errorView.setVisibility(View.VISIBLE);
        if (activity.webContainer != null) {
            activity.webContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void hideLoading() {
        activity.showError();
    }

    @Override
    public void onBack() {
        if (activity.webView != null) {
            activity.webView.setVisibility(View.GONE);
        }
        if (activity.progressBar != null) {
            activity.progressBar.setVisibility(View.GONE);
        }
        if (activity.errorView != null) {
            activity.errorView.setVisibility(View.VISIBLE);
            activity.errorView.setText(activity.context.getResources().getString(R.string.load_timeout));
        }
    }

    @Override
    public void showCommentCount(int progress) {
        if (activity.progressBar != null) {
            activity.progressBar.setProgress(progress);
        }
    }

    @Override
    public void onShare() {
        if (activity.progressBar != null) {
            activity.progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCollect() {
        if (activity.errorView.getVisibility() == View.GONE) {
            if (activity.webView != null) {
                activity.webView.setVisibility(View.VISIBLE);
            }
        } else {
            this.hideLoading();
        }
    }

    @Override
    public void onDetailUpdated(FlowNewsDetail data) {
    }
}
