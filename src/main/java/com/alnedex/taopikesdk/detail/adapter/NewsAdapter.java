/*
 * Binds a list of FlowNewsinfo items to ListView rows, inflating the row layout only when no
 * recycled view is given and caching its child views in a NewsViewHolder kept as the view's tag.
 * Each row shows title, source and a relative time. The thumbnail appears only when the first
 * image has a non-empty URL, and the label view is always hidden.
 */
package com.alnedex.taopikesdk.detail.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnedex.core.imagedownload.GlideImageLoader;
import com.alnedex.core.utils.DensityUtils;
import com.alnedex.core.utils.ImageUtils;
import com.alnedex.core.utils.StringUtils;
import com.alnedex.se.model.flownew.FlowNewsinfo;
import com.alnedex.taopikesdk.Layout;
import com.alnedex.taopikesdk.Selector;
import com.alnedex.taopikesdk.ResourceIds2;

import java.util.List;

public class NewsAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private Context context;
    /**
     * Held by reference as passed to the constructor, so getCount and getNews read the caller's
     * list directly, and its changes show once notifyDataSetChanged is called.
     */
    private List<FlowNewsinfo> newsList;

    @Override
    public Object getItem(int position) {
        return getNews(position);
    }

    public NewsAdapter(Context context, List<FlowNewsinfo> newsList) {
        this.context = context;
        this.newsList = newsList;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return newsList.size();
    }

    public FlowNewsinfo getNews(int position) {
        return newsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position is used as the id, so an id follows the position, not the news item.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NewsViewHolder newsViewHolder;
        // A null convertView means the ListView has no recycled row: the layout is inflated and
        // its children looked up once, and reused rows read them back from the tag.
        if (convertView == null) {
            newsViewHolder = new NewsViewHolder();
            convertView = inflater.inflate(Layout.list_item_relative_news, parent, false);
            newsViewHolder.title = (TextView) convertView.findViewById(ResourceIds2.news_title_tv);
            newsViewHolder.image = (ImageView) convertView.findViewById(ResourceIds2.news_img);
            newsViewHolder.source = (TextView) convertView.findViewById(ResourceIds2.news_title_src);
            newsViewHolder.time = (TextView) convertView.findViewById(ResourceIds2.news_title_time);
            newsViewHolder.label = (TextView) convertView.findViewById(ResourceIds2.news_lable);
            convertView.setTag(newsViewHolder);
        } else {
            newsViewHolder = (NewsViewHolder) convertView.getTag();
        }
        FlowNewsinfo newsinfo=getNews(position);
        // Rows are recycled, so both branches set the image visibility; a reused row would
        // otherwise keep a previous item's thumbnail state.
        if (newsinfo.imgs != null && newsinfo.imgs.size() != 0
                && !StringUtils.isEmpty(newsinfo.imgs.get(0).getUrl())) {
           String mImgUrl;
            // The URL is composed for the thumbnail size, 84 by 54 dp converted to pixels with the
            // parent's context.
            mImgUrl = ImageUtils.composeInsetsImgUrl(
                    getNews(position).imgs.get(0).getUrl(),
                    DensityUtils.dp2px(parent.getContext(), 84f), DensityUtils.dp2px(parent.getContext(), 54f));
            GlideImageLoader.getInstance(context).loadImageLoader(context,newsViewHolder.image,mImgUrl, Selector.images_default);
            newsViewHolder.image.setVisibility(View.VISIBLE);
        } else {
            newsViewHolder.image.setVisibility(View.GONE);
        }
        newsViewHolder.title.setText(getNews(position).title);
        newsViewHolder.source.setText(getNews(position).src);
        newsViewHolder.time.setText(StringUtils.commentTime(getNews(position).tm));
        // Hidden on every bind, so a recycled row never shows a label.
        newsViewHolder.label.setVisibility(View.GONE);
        return convertView;
    }
}
