/*
 * Backs a grid of RSS sources with a cover image, name and subscribe button per cell. getView
 * recycles cells through a SimpleViewHolder kept as the plain view tag and records the cell
 * position on the button under a keyed tag. The single shared ToggleClickListener reads that
 * position, asks the PositionListener to act on it and redraws the button. The list is held by
 * reference, so changes made through the callback show on the next bind.
 */
package com.alnedex.xiaozhi.subscribe.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnedex.core.imagedownload.GlideImageLoader;
import com.alnedex.se.model.rss.RssInfo;
import com.alnedex.xiaozhi.R;
import com.alnedex.xiaozhi.subscribe.callback.PositionListener;
import com.alnedex.xiaozhi.widget.RoundImageView3;

import java.util.ArrayList;

public final class RssGridAdapter extends BaseAdapter {

    private Context context;

    /**
     * Must be non-null: getCount and getView read it without a check. Package-visible so
     * ToggleClickListener can bound-check positions.
     */
    ArrayList<RssInfo> rssList = null;

    PositionListener callback;



    @Override
    public Object getItem(int position) {
        return getRssInfo(position);
    }

    public RssGridAdapter(Context context, ArrayList<RssInfo> rssList, PositionListener callback) {
        this.context = context;
        this.rssList = rssList;
        this.callback = callback;

    }

    @Override
    public int getCount() {
        return rssList.size();
    }

    public RssInfo getRssInfo(int position) {
        return rssList.get(position);

    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so the same id can name a different source after the list
        // changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SimpleViewHolder holder;
        RssInfo rssInfo = rssList.get(position);
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.subscribe_item_rss_grid, parent, false);

            holder = new SimpleViewHolder();
            holder.cover = (RoundImageView3) convertView
                    .findViewById(R.id.rss_grid_cover);
            holder.title = (TextView) convertView.findViewById(R.id.rss_grid_title);
            holder.subscribeIcon = (ImageView) convertView.findViewById(R.id.rss_grid_subscribe);

            convertView.setTag(holder);
        } else {
            holder = (SimpleViewHolder) convertView.getTag();
        }
        // Rebound on every call, because a recycled cell may have held another position.
        holder.subscribeIcon.setTag(R.id.rss_grid_subscribe, position);
        // The whole cell also carries its RssInfo under the item layout key, beside the holder in
        // the plain tag.
        convertView.setTag(R.layout.subscribe_item_rss_grid, rssInfo);
        GlideImageLoader.getInstance(context).loadImageLoader(context,
                holder.cover, rssInfo.url, "centerCrop",
                R.drawable.subscribe_icon_circle_default);
        holder.title.setText(rssInfo.name);
        holder.subscribeIcon.setImageResource(rssInfo.isSubs() ? R.drawable.subscribe_btn_subscribed : R.drawable.subscribe_btn_follow);
        // One listener instance serves every cell; the position tag above tells it which cell was
        // tapped.
        holder.subscribeIcon.setOnClickListener(itemClickListener);

        return convertView;
    }

    View.OnClickListener itemClickListener = new ToggleClickListener(this);

}
