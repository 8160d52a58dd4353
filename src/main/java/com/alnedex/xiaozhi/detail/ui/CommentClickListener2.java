/*
 * Opens the comment bar when the comment count text is tapped, if the detail allows it. Otherwise
 * it shows the close_comment string as a toast.
 */
package com.alnedex.xiaozhi.detail.ui;

import android.view.View;

import com.alnedex.core.utils.ToastUtils;
import com.alnedex.se.model.flownew.FlowNewsDetail;
import com.alnedex.xiaozhi.R;

class CommentClickListener2 implements View.OnClickListener
{
    final DetailViewBinder outer;
    final FlowNewsDetail detail;

    CommentClickListener2(DetailViewBinder outer, FlowNewsDetail detail)
    {
        this.outer = outer;
        this.detail = detail;
    }

    @Override
    public void onClick(View arg0)
    {
        if (detail != null)
        {
            // Only iscomm 0 with a headerListener present opens the bar. Any other iscomm value,
            // or a missing listener, falls through to the toast. A null detail does nothing.
            if (detail.iscomm == 0 && outer.activity.headerListener != null)
            {
                outer.activity.headerListener.showCommentBar();
            }
            else
            {
                ToastUtils.show(outer.activity.context, outer.activity.context.getResources().getString(R.string.close_comment), 1000);
            }
        }
    }
}
