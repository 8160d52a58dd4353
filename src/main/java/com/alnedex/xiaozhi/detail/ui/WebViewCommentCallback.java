/*
 * Implements BottomBarCallback for NewsDetailWebViewActivity and drives the comment and like
 * sections under the article. It shows or hides the bottom bar's comment UI and gives secondList
 * (comments) and thirdList (likes) a titled divider header and an adapter. It keeps the news
 * item's comment count and badge up to date, locks or unlocks touch on refreshView, and moves
 * focus to the comment list or else the like list. The headers are inflated once and cached in the
 * activity's secondDivider and thirdDivider.
 */
package com.alnedex.xiaozhi.detail.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.alnedex.core.utils.StringUtils;
import com.alnedex.xiaozhi.R;
import com.alnedex.xiaozhi.detail.BottomBarCallback;
import com.alnedex.xiaozhi.detail.adapter.CommentListAdapter;

final class WebViewCommentCallback implements BottomBarCallback {
    private final NewsDetailWebViewActivity activity;

    WebViewCommentCallback(NewsDetailWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void showCommentBar() {
        if (activity.bottomBar != null) {
            activity.bottomBar.showCommentDialog();
        }
    }

    @Override
    public void hideCommentBar() {
        if (activity.bottomBar != null) {
            activity.bottomBar.hideCommentView();
        }
    }

    @Override
    public void addCommentHeader() {
        // The cached divider means repeat calls add nothing, so the header is added only once. It
        // is added with null data and isSelectable false, so taps on it are not list items. Before
        // API 19, ListView throws if a header is added after an adapter is set, so this should run
        // before setCommentAdapter.
        if (activity.secondDivider == null) {
            activity.secondDivider = LayoutInflater.from(activity.context).inflate(R.layout.sliding_view_divider, null);
            TextView titleView = (TextView) activity.secondDivider.findViewById(R.id.txt_title);
            titleView.setText(activity.getResources().getString(R.string.comment_text));
            activity.secondList.addHeaderView(activity.secondDivider, null, false);
        }
    }

    @Override
    public void setCommentAdapter(CommentListAdapter adapter) {
        activity.secondList.setAdapter(adapter);
        activity.secondList.setVisibility(View.VISIBLE);
        activity.secondList.setEnabled(false);
    }

    @Override
    public void updateCommentCount(int count) {
        // The count only goes up. For example, cnum 12 with count 10 stays 12, while count 15
        // raises it to 15. The badge then shows StringUtils.getNum of the result.
        if (activity.newsInfo.cnum < count) {
            activity.newsInfo.cnum = count;
        }
        activity.setCommentBadge(StringUtils.getNum(activity.newsInfo.cnum));
    }

    @Override
    public void onCommentAdded() {
        // The new comment is counted locally and the new total is copied into pendingIndex for the
        // badge. For example, cnum 12 becomes 13 and the badge gets getNum(13). newsInfo must not
        // be null.
        NewsDetailWebViewActivity ctx = activity;
        ctx.newsInfo.cnum++;
        activity.pendingIndex = activity.newsInfo.cnum;
        activity.setCommentBadge(StringUtils.getNum(activity.pendingIndex));
    }

    @Override
    public void hideLoadMore() {
        // Locks touch on the refresh view; showLoadMore below unlocks it. Neither runs when
        // refreshView is null.
        if (activity.refreshView != null) {
            activity.refreshView.lockTouch();
        }
    }

    @Override
    public void showLoadMore() {
        if (activity.refreshView != null) {
            activity.refreshView.unlockTouch();
        }
    }

    @Override
    public void setLikeAdapter(CommentListAdapter adapter) {
        activity.thirdList.setAdapter(adapter);
        activity.thirdList.setVisibility(View.VISIBLE);
        activity.thirdList.setEnabled(false);
    }

    @Override
    public void addLikeHeader() {
        // This works like addCommentHeader: it is inflated once, cached in thirdDivider, and added
        // with the like title as a header that cannot be selected.
        if (activity.thirdDivider == null) {
            activity.thirdDivider = LayoutInflater.from(activity.context).inflate(R.layout.sliding_view_divider, null);
            TextView titleView = (TextView) activity.thirdDivider.findViewById(R.id.txt_title);
            titleView.setText(activity.getResources().getString(R.string.like_text));
            activity.thirdList.addHeaderView(activity.thirdDivider, null, false);
        }
    }

    @Override
    public void focusComments() {
        if (activity.secondList != null) {
            activity.refreshView.clearFocus();
            activity.refreshView.requestFocus();
            if (activity.secondList.getVisibility() == View.VISIBLE) {
                activity.secondList.requestFocus();
            } else {
                this.focusLikeList();
            }
        }
    }

    @Override
    public void focusLikeList() {
        if (activity.thirdList != null) {
            activity.refreshView.clearFocus();
            activity.refreshView.requestFocus();
            activity.thirdList.requestFocus();
        }
    }
}
