package com.alnedex.taopikesdk.widget;

import com.alnedex.core.utils.ToastUtils;
import com.alnedex.libsdk.model.TopicContentResult;
import com.alnedex.libsdk.request.callback.ResultCallback;

/**
 * Completes a praise (praise true) or a bad review of the post it was sent for. The row may show
 * another post by then, so it is redrawn only while it still shows that one.
 */
class PraiseResultCallback extends ResultCallback<String> {
    final PraiseLayout layout;
    final TopicContentResult.TopicContent content;
    final boolean praise;

    PraiseResultCallback(PraiseLayout layout, TopicContentResult.TopicContent content, boolean praise) {
        this.layout = layout;
        this.content = content;
        this.praise = praise;
    }

    @Override
    public void onSuccess(String message) {
        if (praise) {
            content.setPraise(true);
            // An empty count starts from 0, so it becomes "1"; "41" becomes "42". A count that is
            // not a whole number makes parseInt throw.
            content.setPraiseamount(String.valueOf(Integer.parseInt(PraiseLayout.count(content.getPraiseamount())) + 1));
        } else {
            content.setBadreview(true);
            content.setBadreviewamount(String.valueOf(Integer.parseInt(PraiseLayout.count(content.getBadreviewamount())) + 1));
        }
        // The post object is updated either way, so it reads correctly when the row shows it
        // again.
        if (layout.content == content) {
            layout.updateViews();
        }
    }

    @Override
    public void onFailure(String msg) {
        // Nothing in the post is changed.
        ToastUtils.showShort(layout.getContext(), msg);
    }
}
