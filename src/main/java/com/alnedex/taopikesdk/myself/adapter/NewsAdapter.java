/*
 * Binds FlowNewsinfo items to rows with an optional thumbnail, a title, a source and a time. Each
 * row is inflated once and keeps its NewsViewHolder in the tag. Each getView call either loads the
 * first image into the thumbnail or hides it, then sets the three text fields. getNews returns the
 * held list object itself.
 */
package com.alnedex.taopikesdk.myself.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.alnedex.core.imagedownload.GlideImageLoader;
import com.alnedex.core.utils.DensityUtils;
import com.alnedex.core.utils.ImageUtils;
import com.alnedex.core.utils.StringUtils;
import com.alnedex.se.model.flownew.FlowNewsinfo;
import com.alnedex.taopikesdk.DrawableResIds;
import com.alnedex.taopikesdk.Layout;

import java.util.List;

public class NewsAdapter extends BaseAdapter {

    private Context context;
    private List<FlowNewsinfo> news;

    @Override
    public Object getItem(int position) {
        return getNewsItem(position);
    }

    public NewsAdapter(Context context, List<FlowNewsinfo> news) {
        this.context = context;
        this.news = news;
    }

    /**
     * Appends into the held list object, so a list given through the constructor or setNews
     * changes as well.
     */
    public void addNews(List<FlowNewsinfo> newNews) {
        news.addAll(newNews);
        notifyDataSetChanged();
    }

    public void setNews(List<FlowNewsinfo> newNews) {
        news = newNews;
        notifyDataSetChanged();
    }

    public List<FlowNewsinfo> getNews() {
        return news;
    }

    @Override
    public int getCount() {
        return news.size();
    }

    public FlowNewsinfo getNewsItem(int position) {
        return news.get(position);
    }

    /**
     * Positions serve as ids and shift when earlier items are added or removed.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        NewsViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(Layout.list_item_xiaozhi_reading, parent, false);
            holder = new NewsViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (NewsViewHolder) convertView.getTag();
        }

        FlowNewsinfo newsinfo = getNewsItem(position);
        // A null or empty imgs list hides the thumbnail; when there are several images, only the
        // first is used.
        if (newsinfo.imgs != null && newsinfo.imgs.size() > 0) {
            holder.collectImg.setVisibility(View.VISIBLE);
            // The image URL comes from ImageUtils.composeInsetsImgUrl, given the first image's URL
            // and the dp2px results for 92 and 60.
            String url = ImageUtils.composeInsetsImgUrl(newsinfo.imgs.get(0).getUrl(),
                    DensityUtils.dp2px(context, 92.0F), DensityUtils.dp2px(context, 60.0F));
            GlideImageLoader.getInstance(context).loadImageLoader(context,holder.collectImg,url,DrawableResIds.myself_setting_defaultman,true,null);
        }else{
            // Hiding is needed because a recycled row may still show an earlier item's thumbnail.
            holder.collectImg.setVisibility(View.GONE);
        }
        holder.titleText.setText(newsinfo.title);
        holder.srcText.setText(newsinfo.src);
        holder.timeText.setText(StringUtils.commentTime(newsinfo.rtm));
        return convertView;
    }
}
