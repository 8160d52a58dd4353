/*
 * Supplies item views for a horizontal strip of images built from a list of URLs, using getCount
 * and getView in the adapter style without extending an adapter class. Each item view is inflated
 * once and reused through the holder stored in its tag. Every image is sized to a fixed width and
 * height in pixels. The Glide loader fills it with center cropping and a default drawable.
 */
package com.alnedex.xiaozhi.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alnedex.core.imagedownload.GlideImageLoader;
import com.alnedex.core.utils.DensityUtils;
import com.alnedex.xiaozhi.R;

import java.util.List;

public class ImageStripAdapter {

    private int width;
    private int height;

    private List<String> urls;
    private Context context;

    private LayoutInflater inflater;

    public ImageStripAdapter(Context context, List<String> urls, int width, int height) {
        this.context = context;
        this.width = width;
        this.height = height;
        this.inflater = LayoutInflater.from(context);
        this.urls = urls;
    }

    public int getCount() {
        return urls.size();
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ImageStripHolder holder;
        if (convertView == null) {
            holder = new ImageStripHolder(this);
            convertView = inflater.inflate(R.layout.item_child_imageview, parent, false);
            holder.image = (ImageView) convertView.findViewById(R.id.image);
            convertView.setTag(holder);
        } else {
            holder = (ImageStripHolder) convertView.getTag();
        }

        // The first item gets a 4dp right margin and the last item a 4dp left margin. With a
        // single URL only the first rule applies, because position 0 is tested first. Middle
        // positions keep whatever layout params the view already carries.
        if (position == 0) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0, 0, DensityUtils.dp2px(context, 4.0F), 0);
            convertView.setLayoutParams(layoutParams);
        } else if (position == getCount() - 1) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(DensityUtils.dp2px(context, 4.0F), 0, 0, 0);
            convertView.setLayoutParams(layoutParams);
        }

        // The size is set on every bind, so a recycled view always takes this adapter's width and
        // height.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
        holder.image.setLayoutParams(layoutParams);

        // The bounds check lets an out-of-range position return the view without starting a load.
        if (position >= 0 && position < urls.size()) {
            GlideImageLoader.getInstance(context).loadImageLoader(context,
                    holder.image, urls.get(position), "centerCrop", R.drawable.iv_default_membercenter);
        }
        return convertView;
    }
}
