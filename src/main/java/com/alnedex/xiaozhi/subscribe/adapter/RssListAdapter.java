/*
 * Backs a list of RSS sources with cover, title and follow button per row. Rows are recycled
 * through a ViewHolder kept as the plain view tag, while extra tags carry the row's RssInfo for
 * ItemClickListener and its position for SubscribeClickListener, so one shared instance of each
 * listener serves all rows. Titles are highlighted when the source has keywords. The list and
 * context are package-visible for those listeners.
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
import com.alnedex.xiaozhi.discover.util.HighlightHelper;
import com.alnedex.xiaozhi.widget.RoundImageView3;

import java.util.ArrayList;

public class RssListAdapter extends BaseAdapter {

    Context context;

    ArrayList<RssInfo> rssList = null;

    /**
     * True by default from the two-argument constructor; false hides the follow area on each bound
     * row.
     */
    private boolean showSubscribeButton = true;



    @Override
    public Object getItem(int position) {
        return getRssInfo(position);
    }

    public RssListAdapter(Context context, ArrayList<RssInfo> rssList) {
        this.context = context;
        this.rssList = rssList;

    }


    public RssListAdapter(Context context, ArrayList<RssInfo> rssList, boolean show) {
        this.context = context;
        this.rssList = rssList;
        this.showSubscribeButton = show;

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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        RssInfo rssInfo = rssList.get(position);

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.subscribe_item_rss_list, parent, false);
            holder = new ViewHolder();
            holder.cover = (RoundImageView3) convertView
                    .findViewById(R.id.category_icon);
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.subscribeIcon = (ImageView) convertView.findViewById(R.id.subscribe_icon);
            holder.subscribeArea = convertView.findViewById(R.id.subscribe_area);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Keyed by the item layout id so it coexists with the ViewHolder in the plain tag;
        // ItemClickListener reads the same key.
        convertView.setTag(R.layout.subscribe_item_rss_list, rssInfo);

        GlideImageLoader.getInstance(context).loadImageLoader(context,
                holder.cover, rssInfo.url, "centerCrop",
                R.drawable.subscribe_icon_circle_default);
        // For example, a source with one keyword gets the name drawn by HighlightHelper; a null or
        // empty keyword list sets the name as plain text.
        if (rssInfo.keyWords != null && rssInfo.keyWords.size() > 0) {
            HighlightHelper.highlight(holder.title, rssInfo.name, rssInfo.keyWords, 0);
        } else {
            holder.title.setText(rssInfo.name);
        }
        holder.subscribeIcon.setImageResource(rssInfo.isSubs() ? R.drawable.subscribe_btn_subscribed : R.drawable.subscribe_btn_follow);
        convertView.setOnClickListener(itemClickListener);
        holder.subscribeIcon.setOnClickListener(subscribeClickListener);
        // Plain tag on the button, read back by SubscribeClickListener; set on each bind because a
        // recycled row changes position.
        holder.subscribeIcon.setTag(position);
        // The flag is set only in a constructor, so every row of one adapter gets the same choice.
        if (!showSubscribeButton) {
            holder.subscribeArea.setVisibility(View.INVISIBLE);
        }

        return convertView;
    }

    View.OnClickListener itemClickListener = new ItemClickListener(this);

    View.OnClickListener subscribeClickListener = new SubscribeClickListener(this);
}
