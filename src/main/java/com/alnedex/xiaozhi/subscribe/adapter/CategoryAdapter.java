/*
 * Binds a list of RSSCategory items to rows inflated from category_item, showing the icon through
 * Glide and the name. Holders cache the icon, name and divider views. Each row tags its category
 * under the category_item layout id, and one shared CategoryClickListener reads that tag to open
 * the category detail.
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
import com.alnedex.se.model.rss.RSSCategory;
import com.alnedex.xiaozhi.R;

import java.util.ArrayList;

public class CategoryAdapter extends BaseAdapter {
    /**
     * Held by reference, not copied, so changes to the caller's list appear after
     * notifyDataSetChanged; it must be non-null.
     */
    private ArrayList<RSSCategory> categories = null;
    Context context;

    View.OnClickListener	itemClickListener = new CategoryClickListener(this);

    public CategoryAdapter(Context context, ArrayList<RSSCategory> list) {
        this.context    = context;
        this.categories = list;
    }

    @Override
    public int getCount() {
        return categories.size();
    }

    @Override
    public Object getItem(int position) {
        return getCategory(position);
    }

    public RSSCategory getCategory(int index) {
        return categories.get(index);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view       = convertView;
        RSSCategory  rssInfo = categories.get(position);

        CategoryHolder holder = null;
        if(view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.category_item, parent, false);
            holder = new CategoryHolder();
            holder.icon 	= (ImageView)view.findViewById(R.id.categroyIcon);
            holder.name     = (TextView)view.findViewById(R.id.categroyName);
            holder.divider	= view.findViewById(R.id.divider);
            view.setTag(holder);
        } else {
            holder = (CategoryHolder)view.getTag();
        }
        // Android requires keyed tags to use resource ids, so the layout id serves as the key;
        // CategoryClickListener reads the same key.
        view.setTag(R.layout.category_item, rssInfo);
        GlideImageLoader.getInstance(context).loadImageLoader(context, holder.icon, rssInfo.iconurl, "centerCrop", R.drawable.place_holder_subscribe);
        holder.name.setText(rssInfo.name);
        // The divider shows on even positions only: rows 0 and 2 get it, rows 1 and 3 do not.
        holder.divider.setVisibility((position % 2 == 0) ? View.VISIBLE : View.GONE);
        // Every row gets the same listener instance; the tag set above tells it which category was
        // tapped.
        view.setOnClickListener(itemClickListener);

        return view;
    }
}
