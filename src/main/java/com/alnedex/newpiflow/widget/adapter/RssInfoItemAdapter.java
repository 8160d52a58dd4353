/*
 * Lists RSS news entries with title, time and an optional thumbnail, loading thumbnails through an
 * ImageLoader supplied by the caller. Entries arrive only through notifyChange, which appends to
 * the internal list and records its new size for getCount. Each bind colours the text from a
 * stored per-entry flag and the entry's read state. It then starts an image request tagged with
 * its URL, so responses for a view that has moved on are ignored.
 */
package com.alnedex.newpiflow.widget.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnedex.newpiflow.tools.OtherUtils;
import com.alnedex.se.model.FlowNewsinfo;
import com.alnedex.se.model.multimedia.Imgs;
import com.alnedex.core.utils.DensityUtils;
import com.alnedex.core.tools.LogTools;
import com.alnedex.core.utils.StringUtils;
import com.alnedex.core.tools.Tools;
import com.android.volley.VolleyError;
import com.alnedex.se.volley.toolbox.ImageLoader;
import com.alnedex.xiaozhi.R;

import java.util.ArrayList;

public class RssInfoItemAdapter extends BaseAdapter {

    private ImageLoader imageLoader;
    /**
     * Grows only by appending; getRssInfos returns this same list object.
     */
    private ArrayList<FlowNewsinfo> rssInfos;
    private LayoutInflater layoutInflater;
    private Context context;
    /**
     * Count reported to the list, updated only in notifyChange, so changes made through
     * getRssInfos reach getCount only after the next notifyChange.
     */
    private int size;

    public ArrayList<FlowNewsinfo> getRssInfos() {
        return rssInfos;
    }

    /**
     * 
     * @param imageLoader
     *            图片加载工具
     */
    public RssInfoItemAdapter(Context context, ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
        this.context = context;
        rssInfos = new ArrayList<FlowNewsinfo>(3);
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return size;
    }

    @Override
    public Object getItem(int position) {
        return rssInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup conViewGroup) {
        // Recycled views are reused as they are; each child is looked up through OtherUtils.get on
        // every bind.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.yb_rssinfo_list_main_item, null);
        }
        ImageView iconIv = (ImageView) OtherUtils.get(convertView, R.id.rssinfo_item_iv);
        TextView titleTv = (TextView) OtherUtils.get(convertView, R.id.rssinfo_item_title_tv);
        TextView srcTv = (TextView) OtherUtils.get(convertView, R.id.rssinfo_item_src_tv);
        TextView tmTv = (TextView) OtherUtils.get(convertView, R.id.rssinfo_item_tm_tv);

        Context context = convertView.getContext();
        FlowNewsinfo rssNewsInfo = rssInfos.get(position);
        
        // Reads a stored boolean keyed by the entry id, defaulting to false; when true, all three
        // texts are greyed.
        boolean ressInfoListSelect = Tools.getBooleanInformain("ressInfoList_select" + rssNewsInfo.getId(), false, context);
        if (ressInfoListSelect) {
            titleTv.setTextColor(Color.parseColor("#b8b8b8"));
            srcTv.setTextColor(Color.parseColor("#c8c8c8"));
            tmTv.setTextColor(Color.parseColor("#c8c8c8"));
        } else {
            titleTv.setTextColor(Color.parseColor("#383838"));
            srcTv.setTextColor(Color.parseColor("#a7a7a7"));
            tmTv.setTextColor(Color.parseColor("#a7a7a7"));
        }
        if (rssNewsInfo != null) {
            titleTv.setText(rssNewsInfo.getTitle());

            // Overrides only the title colour set above: read entries get #999999, others #555555,
            // so the stored flag still decides the source and time colours.
            if (rssNewsInfo.isReaded()) {
                titleTv.setTextColor(Color.parseColor("#999999"));
            } else {
                titleTv.setTextColor(Color.parseColor("#555555"));
            }
            LogTools.showLog("zjj", position + " 时间:" + rssNewsInfo.getRssTime());
            tmTv.setText(rssNewsInfo.getRssTime());
            Imgs imgs = rssNewsInfo.getImgs();
            if (imgs != null) {
                String url = imgs.getUrl();
                if (StringUtils.isNotEmpty(url)) {
                    iconIv.setVisibility(View.VISIBLE);
                    // Shows the placeholder first, so a recycled view does not keep its previous
                    // image while the request runs.
                    iconIv.setImageResource(R.drawable.load_day);
                    // Adds only a width, the dp2px result for 69; if that returns 138, the URL
                    // ends in &width=138. The decode limits passed below use the 50 value instead.
                    String reuqestUrl = new StringBuilder(url).append("&width=").append(DensityUtils.dp2px(context, 69)).toString();
                    iconIv.setTag(reuqestUrl);
                    imageLoader.get(reuqestUrl, new ImageLoader.ImageListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {

                        }

                        @Override
                        public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
                            // Sets the bitmap only when the view's tag still equals this
                            // response's URL, so a reply for an entry the view no longer shows is
                            // dropped.
                            if (response != null && response.getBitmap() != null && iconIv.getTag().equals(response.getRequestUrl())) {
                                iconIv.setImageBitmap(response.getBitmap());
                            }
                        }

                        @Override
                        public void onProgress(int howmuch, int total) {

                        }
                    }, DensityUtils.dp2px(context, 50), DensityUtils.dp2px(context, 50));
                } else {
                    iconIv.setVisibility(View.GONE);
                }

            } else {
                iconIv.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    // 更新适配器
    public void notifyChange(ArrayList<FlowNewsinfo> newsInfos) {
        if (newsInfos != null) {
            rssInfos.addAll(newsInfos);
            size = rssInfos.size();
            notifyDataSetChanged();
        }
    }
}
