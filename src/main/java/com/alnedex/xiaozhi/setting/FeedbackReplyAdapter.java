/*
 * Shows the reply list of activity.conversation as a chat. Developer replies ("dev_reply") use the
 * left layout; all other replies use the right layout, which carries the user's avatar and
 * send-status icons. The list is read from the conversation on every call, so after the list
 * changes the adapter needs notifyDataSetChanged before the rows match it again.
 */
package com.alnedex.xiaozhi.setting;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alnedex.core.imagedownload.GlideImageLoader;
import com.alnedex.core.utils.StringUtils;
import com.alnedex.se.PiAccountManager;
import com.alnedex.se.model.user.User;
import com.alnedex.xiaozhi.R;
import com.umeng.fb.model.Reply;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 第三方产生反馈列表的adapter
 */
class FeedbackReplyAdapter extends BaseAdapter {
    /**
     * Fetched once from the account manager; stays null when no user is signed in, which skips the
     * avatar load.
     */
    private User user = null;
    final UserFeedbackActivity activity;

    public FeedbackReplyAdapter(UserFeedbackActivity activity) {
        this.activity = activity;
        // Looked up only at construction, so a later change of account shows up only in a new
        // adapter.
        user = PiAccountManager.getInstance(activity.context.getApplicationContext(),
                UserFeedbackActivity.class.getName()).getUser();
    }

    @Override
    public int getCount() {
        return activity.conversation.getReplyList().size();
    }

    @Override
    public Object getItem(int position) {
        return activity.conversation.getReplyList().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // One view type per layout; ListView only passes back a convertView of the same type,
        // which is why getView can reuse a holder without checking which layout it belongs to.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        Reply reply = activity.conversation.getReplyList().get(position);
        if ("dev_reply".equals(reply.type)) {
            return 1;
        } else {
            return 0;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final ReplyViewHolder holder;
        Reply reply = activity.conversation.getReplyList().get(position);
        if (convertView == null) {
            holder = new ReplyViewHolder(this);
            if ("dev_reply".equals(reply.type)) {
                convertView = LayoutInflater.from(activity.context).inflate(R.layout.fb_item_reply_left, null);
            } else {
                convertView = LayoutInflater.from(activity.context).inflate(R.layout.fb_item_reply_right, null);
                // Only right-layout holders get headIcon; for developer replies it stays null. The
                // avatar is loaded only when the row is inflated, because every right row shows
                // the same user.
                holder.headIcon = (ImageView) convertView.findViewById(R.id.iv_reply_head_icon);
                if (user != null && !StringUtils.isEmpty(user.headurl)) {
                    GlideImageLoader.getInstance(activity.context).loadImageLoader(activity.context,
                            holder.headIcon, user.headurl, "", R.drawable.review_default_head);
                }
            }
            holder.contentText = (TextView) convertView.findViewById(R.id.tv_reply_content);
            holder.sendingProgress = (ProgressBar) convertView.findViewById(R.id.pb_reply_sending);
            holder.failIcon = (ImageView) convertView.findViewById(R.id.iv_reply_send_fail);
            holder.timeText = (TextView) convertView.findViewById(R.id.tv_reply_time);
            convertView.setTag(holder);
        } else {
            holder = (ReplyViewHolder) convertView.getTag();
        }

        holder.contentText.setText(reply.content);
        // Send status applies only to the user's own replies.
        if (!"dev_reply".equals(reply.type)) {

            // "not_sent" shows the fail icon and "sending" shows the spinner; any other status
            // hides both. Both are always set, because a recycled row keeps its old visibility.
            if ("not_sent".equals(reply.status)) {
                holder.failIcon.setVisibility(View.VISIBLE);
            } else {
                holder.failIcon.setVisibility(View.GONE);
            }

            if ("sending".equals(reply.status)) {
                holder.sendingProgress.setVisibility(View.VISIBLE);
            } else {
                holder.sendingProgress.setVisibility(View.GONE);
            }
        }

        holder.timeText.setVisibility(View.GONE);
        // A time is shown only when the next reply came more than 100,000 ms later, so the last
        // reply never shows one. For example, created_at 1,000,000 with the next at 1,100,001
        // gives 100,001 and shows the time; a gap of exactly 100,000 hides it.
        if (position + 1 < activity.conversation.getReplyList().size()) {
            Reply nextReply = activity.conversation.getReplyList().get(position + 1);
            if ((nextReply.created_at - reply.created_at) > 1000 * 100) {
                // The time label is hidden above first, so a recycled view shows it only when this
                // reply needs a timestamp.
                Date curDate = new Date(reply.created_at);
                // A new formatter per row, using the device's default time zone; created_at is
                // read as epoch milliseconds by Date.
                SimpleDateFormat df_seq = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                holder.timeText.setText(df_seq.format(curDate));
                holder.timeText.setVisibility(View.VISIBLE);
            }
        }

        return convertView;
    }
}
