/*
 * Touch handler on a comment's like icon that praises the comment on a touch down. It keeps
 * scrolling parents from taking the gesture and checks the network. It then updates the comment
 * and its row at once, before any server answer: the icon, praised flag and count change locally
 * while CommentListAdapter.praiseComment sends the request and showTip shows a short popup.
 */
package com.alnedex.xiaozhi.detail.adapter;

import android.view.MotionEvent;
import android.view.View;

import com.alnedex.core.utils.NetWorkUtil;
import com.alnedex.core.utils.StringUtils;
import com.alnedex.core.utils.ToastUtils;
import com.alnedex.se.model.setting.Comment;
import com.alnedex.xiaozhi.R;

class CommentLikeTouchListener implements View.OnTouchListener {
	final CommentViewHolder holder;
	final Comment comment;
	final CommentListAdapter adapter;

	CommentLikeTouchListener(
			CommentListAdapter adapter,
			Comment comment,
			CommentViewHolder holder
	) {
		this.adapter = adapter;
		this.comment = comment;
        this.holder = holder;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
        // Runs for every event of the gesture, not only the down, so neither the list nor its
        // container intercepts it.
        if (v.getParent() != null &&  v.getParent().getParent() != null) {
            v.getParent().getParent().requestDisallowInterceptTouchEvent(true);
        }
        if (v.getParent() != null) {
            v.getParent().requestDisallowInterceptTouchEvent(true);
        }
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (!NetWorkUtil.isNetworkAvailable(adapter.context)) {
                ToastUtils.showShort(adapter.context, adapter.context.getResources()
                        .getString(R.string.network_error));
            } else if (comment.iup == 2) {
                ToastUtils.showShort(adapter.context, adapter.context.getResources()
                        .getString(R.string.detail_has_praised));
            } else {
                // A zero id sends no request, yet the local praise below still shows.
                if (comment.id != 0) {
                    adapter.praiseComment(0, comment.id);
                }
                holder.likeIcon
                        .setBackgroundResource(R.drawable.alivc_user_zan_selected);
                comment.iup = 2;
                // For example, a count of 9 becomes 10, then StringUtils.getNum formats it for the
                // row.
                comment.like = comment.like + 1;
                holder.likeCountView.setText(StringUtils
                        .getNum(comment.like));
                adapter.showTip(holder.likeIcon);
            }
		}
		// Returning false leaves the event unconsumed, so other handling of the icon's touches
		// still runs.
		return false;
	}
}
