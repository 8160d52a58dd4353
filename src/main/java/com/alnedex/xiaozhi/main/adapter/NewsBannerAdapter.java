/*
 * Feeds a banner pager with FlowNewsinfo pages and recycles page views through BannerHolder. In
 * looping mode the count becomes Integer.MAX_VALUE, and each pager position is folded onto the
 * list by modulo realCount so the pager can keep scrolling. Each bound page loads the item's first
 * image resized through ImageUtils, shows its title, and opens the news detail screen on click.
 */
package com.alnedex.xiaozhi.main.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnedex.core.imagedownload.GlideImageLoader;
import com.alnedex.core.utils.DensityUtils;
import com.alnedex.core.utils.DeviceConfig;
import com.alnedex.core.utils.ImageUtils;
import com.alnedex.core.utils.ListUtils;
import com.alnedex.core.utils.StringUtils;
import com.alnedex.se.model.flownew.FlowNewsinfo;
import com.alnedex.xiaozhi.R;
import com.alnedex.xiaozhi.main.pager.RecyclingPagerAdapter;

import java.util.ArrayList;

public class NewsBannerAdapter extends RecyclingPagerAdapter {

    private LayoutInflater inflater;
    private ArrayList<FlowNewsinfo> items;
    /**
     * Cached list size, used as the modulo divisor. It must be non-zero while looping, because a
     * zero divisor throws ArithmeticException.
     */
    private int realCount;
    private boolean looping;

    Activity activity;

    public NewsBannerAdapter(Activity activity, ArrayList<FlowNewsinfo> items) {
        this.activity = activity;
        inflater = LayoutInflater.from(this.activity);
        this.items = items;
        this.realCount = ListUtils.getSize(this.items);
        this.looping = false;
    }

    public void setItems(ArrayList<FlowNewsinfo> items) {
        this.items = items;
        // realCount is recomputed before notifying, so the next binds fold positions against the
        // new size.
        this.realCount = ListUtils.getSize(this.items);
        super.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return looping ? Integer.MAX_VALUE : ListUtils.getSize(items);
    }

    private int toRealPosition(int position) {
        // Example: with 3 items and looping on, position 7 maps to 7 % 3 = 1.
        return looping ? position % realCount : position;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager drop and recreate every page on notifyDataSetChanged.
        return POSITION_NONE;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup container) {
        BannerHolder holder;
        if (convertView == null) {
            holder = new BannerHolder();
            convertView = inflater.inflate(R.layout.item_child_banner, container, false);
            holder.image = (ImageView) convertView.findViewById(R.id.iv_banner_image);
            holder.title = (TextView) convertView.findViewById(R.id.tv_banner_title);
            convertView.setTag(holder);
        } else {
            holder = (BannerHolder) convertView.getTag();
        }

        int realPosition = toRealPosition(position);
        if (realPosition >= 0 && realPosition < this.items.size()) {
            final FlowNewsinfo newsinfo = this.items.get(toRealPosition(position));
            String url = "";
            try {
                // A null image list, an empty list or a null entry all throw here and leave url
                // empty.
                url = newsinfo.imgs.get(0).getUrl();
            } catch (Exception e) {
                // no image: the url stays empty
            }
            // Requests an image at half the dp2px-converted device width and half the converted
            // top bar height.
            String largeimgUrl = ImageUtils.composelargerImgUrl(url,
                    DensityUtils.dp2px(activity, DeviceConfig.getDeviceWidth()) / 2,
                    DensityUtils.dp2px(activity, (int) activity.getResources().getDimension(R.dimen.item_widget_topbar_height)) / 2);
            GlideImageLoader.getInstance(activity).loadImageLoader(activity, holder.image,
                    largeimgUrl, "centerCrop", R.drawable.iv_default_membercenter);
            // An empty title leaves the title view's current text untouched.
            if (StringUtils.isNotEmpty(newsinfo.title)) {
                holder.title.setText(newsinfo.title);
            }
            convertView.setOnClickListener(new NewsClickListener(this, newsinfo));
        }
        return convertView;
    }

    /**
     * Returns this for chaining. It does not call notifyDataSetChanged, so the new mode shows only
     * when the pager next reads getCount.
     */
    public NewsBannerAdapter setLooping(boolean looping) {
        this.looping = looping;
        return this;
    }


}
