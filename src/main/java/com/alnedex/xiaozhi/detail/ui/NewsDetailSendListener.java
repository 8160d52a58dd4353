/*
 * Click handler that, when a network is available, hides the soft keyboard using the clicked
 * view's window token, then hides the comment bar, then calls likeListener.onInfoClick().
 */
package com.alnedex.xiaozhi.detail.ui;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.alnedex.core.utils.NetWorkUtil;

class NewsDetailSendListener implements View.OnClickListener {
    final NewsDetailActivity activity;

    NewsDetailSendListener(NewsDetailActivity newsDetailActivity) {
        this.activity = newsDetailActivity;
    }

    @Override
    public void onClick(View v) {
        // Without a network the click is ignored, and the keyboard and the comment bar stay as
        // they are.
        if (NetWorkUtil.isNetworkAvailable(this.activity)) {
            ((InputMethodManager) this.activity.getSystemService("input_method")).hideSoftInputFromWindow(v.getWindowToken(), 0);
            if (this.activity.headerListener != null) {
                this.activity.headerListener.hideCommentBar();
            }
            if (this.activity.likeListener != null) {
                this.activity.likeListener.onInfoClick();
            }
        }
    }
}
