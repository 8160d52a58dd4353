/*
 * Holds the views of one post row and handles every click in it: avatar, nickname, delete button,
 * reply link, ten comment lines and a more link. DetailListAdapter creates one holder per inflated
 * row, stores it in the row's tag and calls setTopicContent on each bind, so onClick acts on the
 * post currently shown. The more link opens the post's detail screen. Delete asks for confirmation
 * in a dialog whose confirm button runs DeleteClickListener. Reply and comment clicks ask the
 * context, when it is an ActionListener, to open input for the post's content id; comment clicks
 * also prefill "@nickname ". Network and login checks run before the delete dialog and before a
 * comment reply.
 */
package com.alnedex.taopikesdk.detail.adapter;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alnedex.core.utils.NetWorkUtil;
import com.alnedex.core.utils.ToastUtils;
import com.alnedex.libsdk.model.TopicComment;
import com.alnedex.libsdk.model.TopicContentResult;
import com.alnedex.se.model.user.User;
import com.alnedex.taopikesdk.ResourceIds2;
import com.alnedex.taopikesdk.StringResIds;
import com.alnedex.taopikesdk.application.PushNotifier;
import com.alnedex.taopikesdk.helper.ActivityLauncher;
import com.alnedex.taopikesdk.helper.DialogHelper;
import com.alnedex.taopikesdk.widget.ActionListener;
import com.alnedex.taopikesdk.widget.FaceTextView;
import com.alnedex.taopikesdk.widget.PraiseLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class ContentViewHolder implements View.OnClickListener {

    final DetailListAdapter adapter;
    CircleImageView headImg;
    TextView nickTv;
    ImageButton deleteBtn;
    TextView timeTv;
    ImageView topicOrzImg;
    FaceTextView contentTv;
    ImageView contentImg;
    PraiseLayout likeLayout;
    TextView replyTv;
    LinearLayout commentLayout;
    FaceTextView commentTv1;
    FaceTextView commentTv2;
    FaceTextView commentTv3;
    FaceTextView commentTv4;
    FaceTextView commentTv5;
    FaceTextView commentTv6;
    FaceTextView commentTv7;
    FaceTextView commentTv8;
    FaceTextView commentTv9;
    FaceTextView commentTv10;
    TextView moreTv;
    /**
     * The ten comment views in display order. The view at index i shows comments.get(i) of the
     * bound post, and onClick relies on that to map a clicked view back to its comment.
     */
    List<FaceTextView> commentViews;
    View divider;
    /**
     * Null until the adapter first binds the row; onClick does nothing while it is null.
     */
    private TopicContentResult.TopicContent content;

    public ContentViewHolder(DetailListAdapter adapter, View convertView) {
        this.adapter = adapter;
        this.headImg = (CircleImageView) convertView.findViewById(ResourceIds2.head_img);
        // Every clickable child registers this same holder. onClick tells them apart by view id,
        // or by object identity for comment lines.
        this.headImg.setOnClickListener(this);
        this.nickTv = (TextView) convertView.findViewById(ResourceIds2.nick_tv);
        this.nickTv.setOnClickListener(this);
        this.deleteBtn = (ImageButton) convertView.findViewById(ResourceIds2.delete_btn);
        this.deleteBtn.setOnClickListener(this);
        this.timeTv = (TextView) convertView.findViewById(ResourceIds2.time_tv);
        this.topicOrzImg = (ImageView) convertView.findViewById(ResourceIds2.topic_orz_img);
        this.contentTv = (FaceTextView) convertView.findViewById(ResourceIds2.content_tv);
        this.contentImg = (ImageView) convertView.findViewById(ResourceIds2.content_img);
        this.likeLayout = (PraiseLayout) convertView.findViewById(ResourceIds2.content_like_tv);
        this.replyTv = (TextView) convertView.findViewById(ResourceIds2.content_reply_tv);
        this.replyTv.setOnClickListener(this);
        this.commentLayout = (LinearLayout) convertView.findViewById(ResourceIds2.content_comment_layout);
        this.divider = convertView.findViewById(ResourceIds2.divider);
        this.commentTv1 = (FaceTextView) convertView.findViewById(ResourceIds2.content_comment_1_tv);
        this.commentTv2 = (FaceTextView) convertView.findViewById(ResourceIds2.content_comment_2_tv);
        this.commentTv3 = (FaceTextView) convertView.findViewById(ResourceIds2.content_comment_3_tv);
        this.commentTv4 = (FaceTextView) convertView.findViewById(ResourceIds2.content_comment_4_tv);
        this.commentTv5 = (FaceTextView) convertView.findViewById(ResourceIds2.content_comment_5_tv);
        this.commentTv6 = (FaceTextView) convertView.findViewById(ResourceIds2.content_comment_6_tv);
        this.commentTv7 = (FaceTextView) convertView.findViewById(ResourceIds2.content_comment_7_tv);
        this.commentTv8 = (FaceTextView) convertView.findViewById(ResourceIds2.content_comment_8_tv);
        this.commentTv9 = (FaceTextView) convertView.findViewById(ResourceIds2.content_comment_9_tv);
        this.commentTv10 = (FaceTextView) convertView.findViewById(ResourceIds2.content_comment_10_tv);
        this.commentViews = new ArrayList<FaceTextView>();
        this.commentViews.add(commentTv1);
        this.commentViews.add(commentTv2);
        this.commentViews.add(commentTv3);
        this.commentViews.add(commentTv4);
        this.commentViews.add(commentTv5);
        this.commentViews.add(commentTv6);
        this.commentViews.add(commentTv7);
        this.commentViews.add(commentTv8);
        this.commentViews.add(commentTv9);
        this.commentViews.add(commentTv10);
        // All ten comment views share this listener. The adapter sets unused lines to GONE, and
        // views that are GONE receive no clicks.
        for(FaceTextView commentTv : commentViews) {
            commentTv.setOnClickListener(this);
        }
        this.moreTv = (TextView) convertView.findViewById(ResourceIds2.content_comment_more_tv);
        this.moreTv.setOnClickListener(this);
    }

    public void setTopicContent(TopicContentResult.TopicContent content) {
        this.content = content;
    }

    @Override
    public void onClick(View v) {
        if (content != null) {
            int id = v.getId();
            if (id == ResourceIds2.content_comment_more_tv) {
                // In a topic-scoped adapter, the adapter's topic id is used; otherwise the post's
                // own topic id is used.
                String topicId = adapter.hasTopic ? adapter.topicId : content.getTopicid();
                ActivityLauncher.startContentDetail(adapter.context, topicId, content.getContentid());

            } else {
                // Delete returns early, with no dialog, when there is no network or no login.
                // contentId is captured now, so a later rebind of this holder cannot change which
                // post the confirm button deletes.
                if (id == ResourceIds2.delete_btn) {
                    if (!NetWorkUtil.isNetworkAvailable(adapter.context)) {
                        ToastUtils.showLong(adapter.context, adapter.context.getString(StringResIds.app_net_failed));
                        return;
                    }
                    if (!PushNotifier.isLoggedIn(adapter.context)) {
                        ActivityLauncher.startUserThirdLogin(adapter.context);
                        return;
                    }
                    final String contentId = content.getContentid();
                    DialogHelper.createCommonDialog(adapter.context,
                            adapter.context.getString(StringResIds.publish_dialog_title),
                            adapter.context.getString(StringResIds.dialog_delete_content),
                            new DeleteClickListener(this, contentId), null, null);
                } else if (id == ResourceIds2.content_reply_tv) {
                    // The reply link starts a reply with empty prefill, addressed by the post's
                    // content id. Nothing happens when the context is not an ActionListener.
                    if (adapter.context instanceof ActionListener) {
                        ((ActionListener) adapter.context).onActionSelected(content.getContentid(), "");
                    }
                } else if (id == ResourceIds2.head_img || id == ResourceIds2.nick_tv) {
                    // Profile navigation happens only in the topic-scoped list; in the other mode,
                    // avatar and nickname clicks open nothing here.
                    if (adapter.hasTopic) {
                        ActivityLauncher.startPersonalDetails(adapter.context, content.getUser_id());
                    }
                }

                // Reached for every click except the more link. The loop below matches only when v
                // is one of the comment views.
                if (!NetWorkUtil.isNetworkAvailable(adapter.context)) {
                    ToastUtils.showLong(adapter.context, adapter.context.getString(StringResIds.app_net_failed));
                } else if (!PushNotifier.isLoggedIn(adapter.context)) {
                    ActivityLauncher.startUserThirdLogin(adapter.context);
                } else {
                    // Views are compared by identity, and the matching index selects the comment;
                    // for example, a click on the third line uses getComments().get(2). A line is
                    // visible only when a comment exists at its index, so the lookup stays in
                    // range.
                    for(int index = 0; index < commentViews.size(); index++) {
                        if (v == commentViews.get(index)) {
                            TopicComment comment = content.getComments().get(index);
                            User user = PushNotifier.getUser2(adapter.context);
                            // No reply starts when the clicked comment is the current user's own,
                            // or when the user or its id is null. Otherwise the reply targets the
                            // post's content id with the prefix "@nickname ".
                            if (user != null && user.userid != null && !user.userid.equals(comment.getUser_id())) {
                                if (adapter.context instanceof ActionListener) {
                                    ((ActionListener) adapter.context).onActionSelected(content.getContentid(), String.format("@%s ", comment.getNickname()));
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
