/*
 * Binds NewsItem rows, each wrapping a FlowNewsinfo, to list rows. A row shows the title, the
 * source, a time chosen by timeMode, and a thumbnail of the first image that is hidden when there
 * are no images. Selection state and the check button come from SelectableListAdapter. setItems
 * swaps in a whole new list and redraws it.
 */
package com.alnedex.xiaozhi.user.biz.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnedex.core.imagedownload.GlideImageLoader;
import com.alnedex.core.log.CommonLog;
import com.alnedex.core.log.LogFactory;
import com.alnedex.core.utils.DensityUtils;
import com.alnedex.core.utils.ImageUtils;
import com.alnedex.core.utils.StringUtils;
import com.alnedex.se.model.flownew.FlowNewsinfo;
import com.alnedex.xiaozhi.R;
import com.alnedex.xiaozhi.user.biz.item.NewsItem;
import com.alnedex.xiaozhi.user.biz.item.SelectableItem;
import com.alnedex.xiaozhi.user.biz.listener.FavoriteListener;

import java.util.ArrayList;

public class FlowNewsAdapter extends SelectableListAdapter{
    protected CommonLog flowLog = LogFactory.createLog();

    private LayoutInflater inflater;
    private Context context;
    /**
     * Picks which timestamp a row shows: 1 uses stm, 2 uses rtm, and any other value leaves the
     * time at 0.
     */
    private int timeMode;

    public FlowNewsAdapter(Context context, ArrayList<SelectableItem> items, FavoriteListener listener, int timeMode) {
        super(items, listener);
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.timeMode = timeMode;
    }

    public void setItems(ArrayList<SelectableItem> items) {
        // Only the list reference is replaced. Selection state lives on each item, so the new list
        // carries its own.
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return super.getCount();
    }

    @Override
    public Object getItem(int position) {
        return super.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    public View getView(int position, View contentView, ViewGroup parent) {
        FlowViewHolder viewHolder = null;

        // Rows are inflated once and recycled through the view tag.
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.alnedex_my_flow_item, null);

            viewHolder = new FlowViewHolder();

            viewHolder.checkButton = (ImageButton) contentView.findViewById(R.id.ig_checkbox);
            viewHolder.image = (ImageView) contentView.findViewById(R.id.attr_obj_content_img);
            viewHolder.title = (TextView) contentView.findViewById(R.id.attr_obj_content_title);
            viewHolder.source = (TextView) contentView.findViewById(R.id.attr_obj_content_src);
            viewHolder.time = (TextView) contentView.findViewById(R.id.attr_obj_content_tm);

            contentView.setTag(viewHolder);

        } else {
            viewHolder = (FlowViewHolder) contentView.getTag();
        }

        // The list must hold only NewsItem objects, or this cast throws.
        NewsItem item = (NewsItem)super.getItem(position);

        // The base getItem returns null for an out-of-range position or a null list. The row is
        // then returned without binding.
        if (item == null) {
            flowLog.i("newsInfo is null !!!");
            return contentView;
        }

        super.bindCheckButton(viewHolder.checkButton, item);

        FlowNewsinfo newsinfo = item.getNewsinfo();

        // The title is set only when it is non-empty.
        if (!TextUtils.isEmpty(newsinfo.title)) {
            viewHolder.title.setText(newsinfo.title);
        }

        // 时间
        long time = 0;
        // With timeMode 3, for example, time stays 0 and StringUtils.commentTime receives 0.
        if (timeMode == 1) {
            time = newsinfo.stm;
        } else if (timeMode == 2){
            time = newsinfo.rtm;
        }

        viewHolder.source.setText(newsinfo.src);
        viewHolder.time.setText(StringUtils.commentTime(time));

        // Visibility is set in both branches because a recycled row may have been hidden or shown
        // by an earlier item.
        if (newsinfo.imgs != null && newsinfo.imgs.size() > 0) {
            viewHolder.image.setVisibility(View.VISIBLE);

            // Only the first image is used, requested at an 84×54dp box converted to pixels.
            String url = ImageUtils.composeInsetsImgUrl(newsinfo.imgs.get(0).getUrl(),
                                                        DensityUtils.dp2px(context, 84),
                                                        DensityUtils.dp2px(context, 54));

            GlideImageLoader.getInstance(context).loadImageLoader(context,
                                                                  viewHolder.image, url, "centerCrop",
                                                                  R.drawable.xiaozhi_icon_flow_default_bg);

        } else {
            viewHolder.image.setVisibility(View.GONE);
        }

        return contentView;
    }

}
