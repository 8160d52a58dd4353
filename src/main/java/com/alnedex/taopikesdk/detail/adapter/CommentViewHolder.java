/*
 * Holds the text view of one comment row and handles clicks on the whole row. A click on a bound
 * comment first checks the network and then the login, sending the user to the login screen when
 * not logged in. A logged-in user who clicks another person's comment triggers a reply: the
 * adapter's context, cast to ActionListener, receives the topic id and an @nickname prefix. A
 * click on one's own comment, or when the user or its id is null, does nothing.
 */
package com.alnedex.taopikesdk.detail.adapter;

import android.view.View;

import com.alnedex.core.utils.NetWorkUtil;
import com.alnedex.core.utils.ToastUtils;
import com.alnedex.libsdk.model.TopicComment;
import com.alnedex.se.model.user.User;
import com.alnedex.taopikesdk.ResourceIds2;
import com.alnedex.taopikesdk.StringResIds;
import com.alnedex.taopikesdk.application.PushNotifier;
import com.alnedex.taopikesdk.helper.ActivityLauncher;
import com.alnedex.taopikesdk.widget.ActionListener;
import com.alnedex.taopikesdk.widget.FaceTextView;

public class CommentViewHolder implements View.OnClickListener{

    final CommentListAdapter adapter;
    FaceTextView commentTv;
    /**
     * Null until the adapter first binds this row; while null, clicks are ignored.
     */
    private TopicComment comment;

    public CommentViewHolder(CommentListAdapter adapter, View convertView) {
        this.adapter = adapter;
        this.commentTv = (FaceTextView) convertView.findViewById(ResourceIds2.comment_tv);

        convertView.setOnClickListener(this);
    }

    public void setComment(TopicComment comment) {
        this.comment = comment;
    }

    @Override
    public void onClick(View v) {
        if (comment != null) {
            if (!NetWorkUtil.isNetworkAvailable(adapter.context)) {
                ToastUtils.showLong(adapter.context, adapter.context.getString(StringResIds.app_net_failed));
            } else if (!PushNotifier.isLoggedIn(adapter.context)) {
                ActivityLauncher.startUserThirdLogin(adapter.context);
            } else {
                User user = PushNotifier.getUser2(adapter.context);
                // The context is cast to ActionListener with no instanceof check, so the hosting
                // context must implement it. For nickname x the prefilled text is "@x " with a
                // trailing space.
                if (user != null && user.userid != null && !user.userid.equals(comment.getUser_id())) {
                    ((ActionListener)adapter.context).onActionSelected(adapter.topicId, String.format("@%s ", comment.getNickname()));
                }
            }
        }
    }
}
