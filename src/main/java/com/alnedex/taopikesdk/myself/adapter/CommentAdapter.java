/*
 * Binds a list of MyComment items to reusable list rows showing the author's avatar, name, comment
 * text, a time-and-like line and the commented article's title. getView inflates a row once and
 * caches a CommentViewHolder in its tag. On every call it rebinds all fields and hands the current
 * comment to the holder, so a tap on the title opens the right article.
 */
package com.alnedex.taopikesdk.myself.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.alnedex.core.imagedownload.GlideImageLoader;
import com.alnedex.core.utils.StringUtils;
import com.alnedex.se.model.setting.MyComment;
import com.alnedex.taopikesdk.DrawableResIds;
import com.alnedex.taopikesdk.Layout;
import com.alnedex.taopikesdk.StringResIds;

import java.util.List;

public class CommentAdapter extends BaseAdapter {


    /**
     * Left package-visible because CommentViewHolder reads it to launch the news detail screen.
     */
    Context context;
    private List<MyComment> comments;

    @Override
    public Object getItem(int position) {
        return getComment(position);
    }

    public CommentAdapter(Context context, List<MyComment> comments) {
        this.context = context;
        this.comments = comments;
    }

    /**
     * Appends to the list object the adapter currently holds, so the list passed to the
     * constructor or to setComments is changed too.
     */
    public void addComments(List<MyComment> newcomments) {
        comments.addAll(newcomments);
        notifyDataSetChanged();
    }

    public void setComments(List<MyComment> newcomments) {
        comments = newcomments;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return comments.size();
    }

    public MyComment getComment(int position) {
        return comments.get(position);
    }

    /**
     * Ids equal positions, so an item's id shifts when items are inserted before it.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {


        CommentViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(Layout.list_item_xiaozhi_comment, parent, false);
            holder = new CommentViewHolder(this, convertView);
            convertView.setTag(holder);
        } else {
            holder = (CommentViewHolder) convertView.getTag();
        }

        // The comment must be rebound on each call because a recycled row's holder still points at
        // the comment it last showed.
        MyComment comment = getComment(position);
        holder.setComment(comment);


        GlideImageLoader.getInstance(context).loadImageLoader(context,holder.headPic,comment.uHurl, DrawableResIds.myself_setting_defaultman,true,null);
        holder.nickText.setText(comment.uName);
        holder.contentText.setText(comment.content);

        // getString fills the string resource with the formatted time from tm and the like count;
        // a null newsinfo on the next line throws NullPointerException.
        holder.timeText.setText(context.getString(StringResIds.myself_time_and_praise,StringUtils.commentTime(comment.tm),comment.like));
        holder.titleText.setText(comment.newsinfo.title);

        return convertView;
    }
}
