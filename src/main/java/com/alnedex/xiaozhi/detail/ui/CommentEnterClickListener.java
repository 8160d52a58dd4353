/*
 * Click handler that opens the comment bar for a news detail whose iscomm is 0, and otherwise
 * shows a toast with the comm_detail_need_login string.
 */
package com.alnedex.xiaozhi.detail.ui;

import android.view.View;

import com.alnedex.core.utils.ToastUtils;
import com.alnedex.se.model.flownew.FlowNewsDetail;
import com.alnedex.xiaozhi.R;

class CommentEnterClickListener implements View.OnClickListener {
    final FlowNewsDetail newsDetail;
    final WebViewDetailViewBinder owner;

    CommentEnterClickListener(WebViewDetailViewBinder owner, FlowNewsDetail flowNewsDetail) {
        this.owner = owner;
        this.newsDetail = flowNewsDetail;
    }

    @Override
    public void onClick(View v) {
        // A null detail makes the click do nothing. The toast also appears when iscomm is 0 but
        // bottomBarCallback is null.
        if (this.newsDetail != null) {
            if (this.newsDetail.iscomm == 0 && this.owner.activity.bottomBarCallback != null) {
                this.owner.activity.bottomBarCallback.showCommentBar();
            } else {
                ToastUtils.show(this.owner.activity.context, this.owner.activity.context.getResources().getString(R.string.comm_detail_need_login), 1000);
            }
        }
    }
}
