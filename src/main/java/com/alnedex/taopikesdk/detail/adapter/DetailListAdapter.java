/*
 * ListView adapter for posts, each drawn by a ContentViewHolder with avatar, nickname, time, text,
 * optional picture, praise layout and up to ten comments. A non-empty topic id from the
 * constructor sets hasTopic. That flag switches the row background and divider, the text display
 * flag, and what the holder does for the more link and avatar clicks. The list can be replaced,
 * appended to, shortened by content id, or given a new comment on one post, and each change calls
 * notifyDataSetChanged. Rows are recycled, so getView resets every view it touches on each bind.
 */
package com.alnedex.taopikesdk.detail.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.alnedex.core.imagedownload.GlideImageLoader;
import com.alnedex.core.utils.DensityUtils;
import com.alnedex.core.utils.Utils;
import com.alnedex.core.utils.StringUtils;
import com.alnedex.libsdk.model.TopicComment;
import com.alnedex.libsdk.model.TopicContentResult;
import com.alnedex.taopikesdk.ColorRes;
import com.alnedex.taopikesdk.DrawableResIds;
import com.alnedex.taopikesdk.Layout;
import com.alnedex.taopikesdk.Selector;
import com.alnedex.taopikesdk.application.PushNotifier;
import com.alnedex.taopikesdk.widget.FaceTextView;

import java.util.ArrayList;
import java.util.List;

public class DetailListAdapter extends BaseAdapter {

    /**
     * Null when the two-argument constructor is used; the holder reads it for the more link when
     * hasTopic is true.
     */
    String topicId;
    boolean hasTopic;
    Context context;
    /**
     * Pixel height given to a post's picture, computed once in the constructor from the screen
     * width.
     */
    private int imageWidth;
    private List<TopicContentResult.TopicContent> contents;

    public DetailListAdapter(Context context, List<TopicContentResult.TopicContent> contents) {
        this(context, null, contents);
    }

    public DetailListAdapter(Context context, String topicId, List<TopicContentResult.TopicContent> contents) {
        this.context = context;
        this.topicId = topicId;
        this.contents = contents;
        // Screen width minus 26dp on each side, times 0.75. For example, a 1080 px screen where
        // 26dp is 78 px gives (1080 - 156) * 0.75 = 693 px.
        this.imageWidth = (int) ((Utils.getScreenWidth(context) - 2 * DensityUtils.dp2px(context, 26)) * 0.75f);
        this.hasTopic = StringUtils.isNotEmpty(topicId);
    }

    /**
     * Keeps the given list itself, not a copy, so later appends, removals and added comments
     * change the caller's list.
     */
    public void setContents(List<TopicContentResult.TopicContent> contents) {
        this.contents = contents;
        notifyDataSetChanged();
    }

    public void appendContents(List<TopicContentResult.TopicContent> contents) {
        // Adds in place, so the current list must be non-null and accept addAll.
        this.contents.addAll(contents);
        notifyDataSetChanged();
    }

    public void removeContent(String contentId) {
        // Only the first post whose id matches is removed, and the list is redrawn even when none
        // matched. contentId must be non-null, since equals is called on it.
        for(int index = 0; index < contents.size(); index++) {
            TopicContentResult.TopicContent content = contents.get(index);
            if (contentId.equals(content.getContentid())) {
                contents.remove(index);
                break;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Finds the post by content id, creates its comment list if absent, appends the comment and
     * raises the stored count by one. Only the first matching post is changed, and nothing is
     * redrawn when none matches.
     */
    public void addComment(String contentId, TopicComment comment) {
        for(int i = 0; i < getCount(); i++) {
            TopicContentResult.TopicContent content = contents.get(i);
            if (contentId.equals(content.getContentid())) {
                if (content.getComments() == null) {
                    content.setComments(new ArrayList<TopicComment>());
                }
                content.getComments().add(comment);
                String commentamount = content.getCommentamount();
                // An empty count is first set to "0", so it ends as "1"; a count of "5" becomes
                // "6". The count must otherwise hold an integer, since Integer.parseInt throws on
                // other text.
                if (StringUtils.isEmpty(commentamount)) {
                    content.setCommentamount("0");
                }
                content.setCommentamount(String.valueOf(Integer.parseInt(content.getCommentamount()) + 1));
                notifyDataSetChanged();
                break;
            }
        }
    }

    @Override
    public int getCount() {
        return contents.size();
    }

    @Override
    public Object getItem(int position) {
        return getContent(position);
    }

    public TopicContentResult.TopicContent getContent(int position) {
        return contents.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ContentViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(Layout.list_item_content, parent, false);
            holder = new ContentViewHolder(this, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ContentViewHolder) convertView.getTag();
        }

        // Both branches set the background and divider, because a recycled row may still carry the
        // other mode's settings.
        if (hasTopic) {
            convertView.setBackgroundResource(Selector.shape_taopike_round_rect);
            holder.divider.setVisibility(View.VISIBLE);
        } else {
            convertView.setBackgroundDrawable(null);
            holder.divider.setVisibility(View.GONE);
        }

        final TopicContentResult.TopicContent content = getContent(position);
        holder.setTopicContent(content);

        GlideImageLoader.getInstance(context).loadImageLoader(context, holder.headImg, content.getUserheadpic(), DrawableResIds.myself_setting_defaultman);
        // The border is topic_red when isPointAgree returns true and topic_green otherwise.
        holder.headImg.setBorderColorResource(content.isPointAgree() ? ColorRes.topic_red : ColorRes.topic_green);
        holder.nickTv.setText(content.getUsernickname());
        holder.timeTv.setText(StringUtils.commentTime(content.pubtime));
        // The delete button is shown only when a user is logged in, the user id is non-null and it
        // equals the post's user id.
        if (PushNotifier.isLoggedIn(context)
            && PushNotifier.getUser2(context).userid != null
            && PushNotifier.getUser2(context).userid.equals(content.getUser_id())) {
            holder.deleteBtn.setVisibility(View.VISIBLE);
        } else {
            holder.deleteBtn.setVisibility(View.GONE);
        }
        // topicOrzImg is visible only when getZhiding() equals the string "1"; any other value,
        // including null, hides it.
        holder.topicOrzImg.setVisibility("1".equals(content.getZhiding()) ? View.VISIBLE : View.GONE);

        // The second argument is true only in the adapter built without a topic id.
        holder.contentTv.setContentText(content.getContent(), !hasTopic);
        // A post with a picture gets an image box imageWidth pixels high. Without one the height
        // is set to 0, so a recycled row does not keep the previous picture's space.
        if (StringUtils.isNotEmpty(content.getPicurl())) {
            holder.contentImg.getLayoutParams().height = imageWidth;
            holder.contentImg.requestLayout();

            GlideImageLoader.getInstance(context).loadImageLoader(context, holder.contentImg, content.getPicurl(), Selector.images_default);
        } else {
            holder.contentImg.getLayoutParams().height = 0;
            holder.contentImg.requestLayout();
        }

        holder.likeLayout.setTopicContent(content);

        List<TopicComment> comments = content.getComments();
        // A null or empty comment list hides the whole comment block. The ten lines inside keep
        // their old state, which has no effect while the block is hidden.
        if (comments != null && comments.size() > 0) {
            holder.commentLayout.setVisibility(View.VISIBLE);

            TopicComment comment;
            FaceTextView commentView;
            // Exactly ten slots are walked, matching the ten views in commentViews. Slot i shows
            // comment i when it exists and is hidden otherwise; for example, three comments show
            // slots 0 to 2 and hide 3 to 9.
            for(int index = 0; index < 10; index++) {
                if (index < comments.size()) {
                    comment = comments.get(index);
                } else {
                    comment = null;
                }
                commentView = holder.commentViews.get(index);
                if (comment != null) {
                    commentView.setVisibility(View.VISIBLE);
                    commentView.setCommentText(comment.getNickname(), comment.getContent_body());
                } else {
                    commentView.setVisibility(View.GONE);
                }
            }
            // The more link appears only with eleven or more comments, when the ten slots cannot
            // show them all. With exactly ten comments it stays hidden.
            holder.moreTv.setVisibility(comments.size() > 10 ? View.VISIBLE : View.GONE);
        } else {
            holder.commentLayout.setVisibility(View.GONE);
        }

        return convertView;
    }
}
