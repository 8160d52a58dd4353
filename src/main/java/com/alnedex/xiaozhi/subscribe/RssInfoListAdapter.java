package com.alnedex.xiaozhi.subscribe;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnedex.core.utils.GildeImageLoader;
import com.alnedex.se.model.rss.RssInfo;
import com.alnedex.xiaozhi.R;
import com.alnedex.xiaozhi.subscribe.ui.RssCheckedView;

import java.util.List;

/**
 * Sources of one category: icon, name, introduction and follow toggle; a row opens the
 * source's home page.
 */
class RssInfoListAdapter extends BaseAdapter {
    private final Activity activity;
    private List<RssInfo> rssInfos;

    RssInfoListAdapter(Activity activity, List<RssInfo> rssInfos) {
        this.activity = activity;
        this.rssInfos = rssInfos;
    }

    /**
     * Replaces the list reference, not its contents, so the caller's list is shown as it is.
     */
    void setData(List<RssInfo> rssInfos) {
        this.rssInfos = rssInfos;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return rssInfos == null ? 0 : rssInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return rssInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the source's id, not its position.
        return rssInfos.get(position).id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are recycled, so every field below is set on each bind and nothing of an earlier
        // source stays.
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.rss_home_list_item_layout, parent, false);
        }
        final RssInfo info = rssInfos.get(position);
        GildeImageLoader.getInstance(activity).loadImageLoaderAll(activity,
                (ImageView) convertView.findViewById(R.id.iv_photo), info.url, "centerCrop", R.drawable.load_pic_failed);
        ((TextView) convertView.findViewById(R.id.tv_title)).setText(info.name);
        ((TextView) convertView.findViewById(R.id.tv_itr)).setText(info.itr);
        RssCheckedView checkedView = (RssCheckedView) convertView.findViewById(R.id.rss_check_tv);
        // Visibility is set on every bind because the row may be a recycled one.
        checkedView.setVisibility(View.VISIBLE);
        checkedView.setRssInfo(info);
        // A new listener on each bind captures this row's source and replaces the recycled row's
        // old one.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, RssHomeActivity.class);
                // Same extra key that ChooseClickListener uses for the source.
                intent.putExtra("extra_item", info);
                activity.startActivity(intent);
            }
        });
        return convertView;
    }
}
