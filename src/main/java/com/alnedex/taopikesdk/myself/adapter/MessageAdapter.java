/*
 * Binds message entries to rows showing the sender's avatar, nickname, topic title and time, plus
 * either comment text or a praise or bad-review icon chosen by comment_type. Each row is inflated
 * once and keeps its MessageViewHolder in the tag. Every getView call resets the shown fields,
 * because the row may still hold another message's values. getMessages exposes the held list
 * object itself.
 */
package com.alnedex.taopikesdk.myself.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.alnedex.core.imagedownload.GlideImageLoader;
import com.alnedex.core.utils.StringUtils;
import com.alnedex.libsdk.model.MsgResult;
import com.alnedex.taopikesdk.DrawableResIds;
import com.alnedex.taopikesdk.Layout;

import java.util.List;

public class MessageAdapter extends BaseAdapter {

    private Context context;
    private List<MsgResult.Message> messages;

    @Override
    public Object getItem(int position) {
        return getMessage(position);
    }

    public MessageAdapter(Context context, List<MsgResult.Message> messages) {
        this.context = context;
        this.messages = messages;
    }

    /**
     * Appends into the held list object, which is the caller's list when it came in through the
     * constructor or setMessages.
     */
    public void addMessages(List<MsgResult.Message> newMessages) {
        messages.addAll(newMessages);
        notifyDataSetChanged();
    }

    public void setMessages(List<MsgResult.Message> newMessages) {
        messages = newMessages;
        notifyDataSetChanged();
    }

    public List<MsgResult.Message> getMessages() {
        return messages;
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    public MsgResult.Message getMessage(int i) {
        return messages.get(i);
    }

    /**
     * Ids are positions, so they move when items are inserted earlier in the list.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        MessageViewHolder holder;

        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(Layout.list_item_message, parent, false);
            holder = new MessageViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (MessageViewHolder) convertView.getTag();
        }

        // The topic title set below is wrapped in hash marks by String.format, so "news" shows as
        // "#news#" and a null title as "#null#".
        MsgResult.Message message = getMessage(position);

        // 用户头像
        GlideImageLoader.getInstance(context).loadImageLoader(context,holder.headPic,message.headurl, DrawableResIds.myself_setting_defaultman);
        // 用户昵称
        holder.nickText.setText(message.user_name);
        // 话题标题
        holder.topicText.setText(String.format("#%s#", message.topic_title));
        // 评论时间
        holder.timeText.setText(StringUtils.commentTime(message.dateline));

        // Types 1 and 2 both show comment_body as text, 3 shows only the praise icon, and 4 shows
        // only the bad-review icon. Any other type sets neither, so the text and icon from the
        // row's previous use stay.
        if (message.comment_type == 1 || message.comment_type == 2) {

            // 文本评论
            holder.contentText.setText(message.comment_body);
            // Clearing all four compound drawables removes a praise or bad-review icon left by a
            // recycled row.
            holder.contentText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

        } else if (message.comment_type == 3) {

            // 点赞
            holder.contentText.setText("");
            // The text is emptied so an earlier comment body does not show beside the icon.
            holder.contentText.setCompoundDrawablesWithIntrinsicBounds(DrawableResIds.topic_content_praise_unchecked, 0, 0, 0);

        } else if (message.comment_type == 4) {

            // 点踩
            holder.contentText.setText("");
            holder.contentText.setCompoundDrawablesWithIntrinsicBounds(DrawableResIds.topic_content_badreview_unchecked, 0, 0, 0);

        }

        return convertView;
    }
}
