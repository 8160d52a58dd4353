/*
 * Holds the topic rows for a BaseTopicFragment and binds each to a TopicViewHolder. setTopics
 * replaces the whole list, as used for the cache and for page 1, and appendTopics adds a further
 * page. With dedupe on, appended topics whose id is already in seenIds are skipped. getView fills
 * each row's pin tag, title, counts, relative publish time and stand widget.
 */
package com.alnedex.taopikesdk.main.fragment;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.alnedex.core.utils.StringUtils;
import com.alnedex.libsdk.model.TopicResult;
import com.alnedex.taopikesdk.Layout;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

public class TopicAdapter extends BaseAdapter {
    Context context;
    Fragment fragment;
    private LayoutInflater inflater;
    private final List<TopicResult.Topic> topics = new ArrayList<>();

    /**
     * Parses publishtime as year-month-day hour:minute:second in the default time zone; one
     * instance serves every row.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private boolean dedupe;
    /**
     * Starts empty and is rebuilt by setTopics with a non-empty list; appendTopics with dedupe
     * adds to it.
     */
    private HashSet<String> seenIds = new HashSet<>();

    @Override
    public Object getItem(int position) {
        return getTopic(position);
    }

    public TopicAdapter(Fragment fragment, boolean dedupe) {
        this.fragment = fragment;
        this.context = fragment.getContext();
        inflater = LayoutInflater.from(context);
        this.dedupe = dedupe;
    }

    public void appendTopics(List<TopicResult.Topic> list) {
        for (int i = 0; i < list.size(); i++) {
            if (dedupe) {
                // With dedupe, a seen id is skipped even when repeated inside the same page: after
                // setTopics with id b, appending a, b, a adds only the first a.
                if (seenIds.contains(list.get(i).id)) continue;
                seenIds.add(list.get(i).id);
            }
            topics.add(list.get(i));
        }
    }

    public List<TopicResult.Topic> getTopics() {
        return topics;
    }

    public void setTopics(List<TopicResult.Topic> list) {
        topics.clear();
        // A null or empty list only clears the rows; seenIds is left as it was.
        if (list == null || list.size() == 0) {
            return;
        }
        topics.addAll(list);
        // seenIds is rebuilt from the new list alone, so ids held before are forgotten.
        if (dedupe) {
            seenIds = new HashSet<>();
            for (TopicResult.Topic o : list) {
                seenIds.add(o.id);
            }
        }
    }

    @Override
    public int getCount() {
        return topics.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public TopicResult.Topic getTopic(int position) {
        return topics.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TopicViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(Layout.list_item_topic, parent, false);
            holder = new TopicViewHolder(this, convertView);
            convertView.setTag(holder);
        } else {
            holder = (TopicViewHolder) convertView.getTag();
        }
        final TopicResult.Topic topic = getTopic(position);
        // Rebinding on every call keeps a recycled holder's click tied to the topic now at this
        // position.
        holder.setTopic(topic);
        holder.topTag.setVisibility(topic.isTop() ? View.VISIBLE : View.GONE);
        holder.titleText.setText(topic.hometitle);
        holder.readCount.setText(StringUtils.getNum(topic.viewamount));
        holder.contentCount.setText(StringUtils.getNum(topic.contentamount));
        try {
            Date date = dateFormat.parse(topic.publishtime);
            // The parsed time is passed to commentTime in seconds, i.e. milliseconds divided by
            // 1000; on a parse failure the stack trace is printed and the time text is not set.
            holder.timeText.setText(StringUtils.commentTime(date.getTime() / 1000));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        holder.standLayout.setData(topic.id, topic);
        return convertView;
    }

}
