/*
 * ListView adapter over a caller-supplied list of TopicComment objects, one row per comment
 * showing nickname and body. Rows are recycled: getView inflates the layout and creates a
 * CommentViewHolder only when no old view is passed in. Otherwise it takes the holder stored in
 * the view's tag and rebinds it to the comment at the new position. When a row is clicked, the
 * holder reads this adapter's context and topic id.
 */
package com.alnedex.taopikesdk.detail.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.alnedex.libsdk.model.TopicComment;
import com.alnedex.taopikesdk.Layout;

import java.util.List;

public class CommentListAdapter extends BaseAdapter {

    /**
     * Passed through unchanged to ActionListener.onActionSelected when a comment row is clicked.
     */
    String topicId;
    Context context;
    private List<TopicComment> comments;
    private LayoutInflater inflater;

    public CommentListAdapter(Context context, List<TopicComment> comments, String topicId) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.comments = comments;
        this.topicId = topicId;
    }

    /**
     * Changes the constructor's list in place, so the caller's list gains the comment too. That
     * list must therefore accept add.
     */
    public void addComment(TopicComment comment) {
        comments.add(comment);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return comments.size();
    }

    @Override
    public Object getItem(int position) {
        return getComment(position);
    }

    public TopicComment getComment(int position) {
        return comments.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CommentViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(Layout.list_item_topic_comment, parent, false);
            holder = new CommentViewHolder(this, convertView);
            convertView.setTag(holder);
        } else {
            holder = (CommentViewHolder) convertView.getTag();
        }

        TopicComment comment = getComment(position);
        // The holder must be rebound on every call, because a recycled view's holder still points
        // at the comment it showed before.
        holder.setComment(comment);

        holder.commentTv.setCommentText(comment.getNickname(), comment.getContent_body());

        return convertView;
    }
}
