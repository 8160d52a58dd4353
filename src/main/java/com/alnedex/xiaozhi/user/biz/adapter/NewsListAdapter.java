/*
 * A plain BaseAdapter over a list of FlowNewsinfo. Each row shows a formatted time, an icon, a
 * title, a description and a large image sized from the screen width. formatTime turns a timestamp
 * in seconds into a clock time, a weekday, a month and day, or a full date. The choice depends on
 * how far the timestamp lies before timeBase, or before the current time when timeBase is not
 * positive.
 */
package com.alnedex.xiaozhi.user.biz.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnedex.core.imagedownload.GlideImageLoader;
import com.alnedex.core.utils.DensityUtils;
import com.alnedex.core.utils.DeviceConfig;
import com.alnedex.core.utils.ImageUtils;
import com.alnedex.se.model.flownew.FlowNewsinfo;
import com.alnedex.xiaozhi.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

@SuppressLint("SimpleDateFormat")
public class NewsListAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private int imageWidth;
    private int imageHeight;
    private int iconWidth;
    private int iconHeight;
    private List<FlowNewsinfo> items;
    /**
     * Reference time in seconds. Zero or a negative value makes formatTime measure against the
     * current clock instead.
     */
    private long timeBase;

    @Override
    public Object getItem(int position) {

        // Returns the news at the position directly, with no range check.
        return getNews(position);
    }

    public NewsListAdapter(Context context, List<FlowNewsinfo> items,
            long timeBase) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.items = items;

        // Screen width minus a 15dp margin on each side; the height is 0.511 of that width.
        // Example: at 1080px wide with 15dp = 45px, the width is 990 and the height is
        // (int)(505.89) = 505.
        imageWidth = DeviceConfig.getDeviceWidth()
                - DensityUtils.dp2px(this.context, 15) * 2;
        imageHeight = (int) (imageWidth * 0.511f);

        // The icon is a square 40dp on each side.
        this.iconWidth = DensityUtils.dp2px(this.context, 40);
        this.iconHeight = this.iconWidth;
        this.timeBase = timeBase;
    }

    public void setItems(List<FlowNewsinfo> items) {
        // This does not call notifyDataSetChanged, so the caller must do so for the list to
        // redraw.
        this.items = items;
    }

    public List<FlowNewsinfo> getItems() {
        return this.items;
    }

    @Override
    public int getCount() {
        // The list must not be null here, or getCount throws.
        return this.items.size();
    }

    public FlowNewsinfo getNews(int position) {
        // An out-of-range position throws from List.get.
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View contentView, ViewGroup parent) {
        NewsViewHolder holder;
        if (contentView == null) {
            holder = new NewsViewHolder(this);
            contentView = inflater.inflate(R.layout.alnedex_list_item,
                    parent, false);
            holder.time = (TextView) contentView.findViewById(R.id.news_timebar_time);
            holder.icon = (ImageView) contentView.findViewById(R.id.news_view_icon);
            holder.title = (TextView) contentView.findViewById(R.id.news_view_title);
            holder.image = (ImageView) contentView.findViewById(R.id.news_view);
            holder.desc = (TextView) contentView.findViewById(R.id.news_view_desc);

            contentView.setTag(holder);

            // The image size is fixed once at inflation, and recycled rows keep it.
            ViewGroup.LayoutParams layoutParams = holder.image.getLayoutParams();
            layoutParams.height = imageHeight;
            layoutParams.width = imageWidth;
            holder.image.setLayoutParams(layoutParams);
        } else {
            holder = (NewsViewHolder) contentView.getTag();
        }

        FlowNewsinfo newsInfo = getNews(position);

        if (newsInfo != null) {
            // 文章时间
            holder.time.setText(formatTime(newsInfo.tm));
            holder.title.setText(newsInfo.title);
            holder.desc.setText(newsInfo.desc);
            // 如果图片的url不为空，加载图片
            if (newsInfo.icon != null) {
                // Without an icon the default drawable is set, so a recycled row does not keep an
                // old icon.
                String icon = ImageUtils.composeInsetsImgUrl(
                        newsInfo.icon.getUrl(), iconWidth, iconHeight);
                
                GlideImageLoader.getInstance(context).loadImageLoader(context,
                        holder.icon, icon, "fitXY", R.drawable.xiaozhi_icon_defult);
            } else {
                holder.icon.setImageResource(R.drawable.xiaozhi_icon_defult);
            }

            if (newsInfo.imgs != null && newsInfo.imgs.size() > 0) {
                // The image is requested at half the display size in each dimension, for example
                // 495×252 for a 990×505 view.
                String url = ImageUtils.composelargerImgUrl(
                        newsInfo.imgs.get(0).getUrl(), imageWidth / 2,
                        imageHeight / 2);

                GlideImageLoader
                        .getInstance(context)
                        .loadImageLoader(
                                context,
                                holder.image,
                                url,
                                "centerCrop",
                                R.drawable.xiaozhi_icon_flow_default_bg);
            } else {
                holder.image
                        .setImageResource(R.drawable.xiaozhi_icon_flow_default_bg);
            }
        }

        return contentView;
    }

    /**
     * Returns an empty string for a zero time or when formatting throws.
     */
    private String formatTime(long time) {
        if (time == 0) {
            return "";
        }

        // Timestamps arrive in seconds and are converted to milliseconds for the formatters and
        // the difference.
        time = time * 1000;

        try {
            // New formatter instances are made on each call, so none is shared between calls.
            SimpleDateFormat simpleTime = new SimpleDateFormat("HH:mm");
            SimpleDateFormat thisYear = new SimpleDateFormat("MM月dd日");
            SimpleDateFormat unusual = new SimpleDateFormat("yyyy年MM月dd日");

            long base;
            if (timeBase <= 0) {
                base = System.currentTimeMillis();
            } else {
                base = timeBase * 1000;
            }
            long d = base - time;

            if (d > 0 || d < 0 || d == 0) {
                long timeCalc = d;
                // Bands for the difference d: under 24 hours gives HH:mm, under 7 days gives
                // weekday plus HH:mm, under 365 days gives month and day, otherwise the full date.
                // Example: d = 30 hours fails the first test (30 ≥ 24), then 30h / 24h = 1 < 7
                // gives the weekday form. A time after the base makes d negative, so the hour
                // quotient is below 24 and HH:mm is used.
                if (timeCalc / (60 * 60 * 1000) < 24) {
                    return simpleTime.format(time);
                } else if ((int)(timeCalc / (24 * 60 * 60 * 1000)) < 7) {
                    return weekdayName(time) + "  " +  simpleTime.format(time);
                } else if ((int)(timeCalc / (24 * 60 * 60 * 1000)) < 365) {
                    return thisYear.format(time);
                } else {
                    return unusual.format(time);
                }
            } else {
                return "";
            }

        } catch (Exception exception) {
            exception.printStackTrace();
        }

        return "";
    }
    
    /**
     * Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday. Subtracting 1 indexes the
     * array, which starts at Sunday; for example, Monday gives 2 − 1 = 1. The index is uses the
     * device's default calendar and time zone.
     */
    public String weekdayName(long time){
        String[] weekDays = {"星期日", "星期一", "星期二", "星期三",
                "星期四", "星期五", "星期六"};  
        Calendar now = Calendar.getInstance();
        now.setTimeInMillis(time);
        int w = now.get(Calendar.DAY_OF_WEEK) - 1;
        if (w < 0)
          w = 0;
        return weekDays[w];
    }
    
}
