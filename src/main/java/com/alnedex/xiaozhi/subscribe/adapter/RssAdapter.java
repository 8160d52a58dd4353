/*
 * Binds RssInfo items to rss_list_item rows showing an icon, name, type name and a subscribed or
 * unsubscribed marker. Each row tags its RssInfo under the rss_list_item layout id for
 * RssItemClickListener. Its subscribe icon carries the row position as its plain tag for
 * SubscribeToggleListener. Both listeners are single instances shared by all rows.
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
import com.alnedex.xiaozhi.widget.RoundImageView3;

import java.util.ArrayList;

public class RssAdapter extends BaseAdapter {
	/**
	 * Package-visible so SubscribeToggleListener can look up the tapped position; held by
	 * reference, not copied.
	 */
	ArrayList<RssInfo> rssList = null;
	Context context;



	View.OnClickListener		itemClickListener = new RssItemClickListener(this);
	View.OnClickListener		subscribeClickListener = new SubscribeToggleListener(this);

	public RssAdapter(Context context, ArrayList<RssInfo> list) {
		this.context = context;
		this.rssList = list;
	}

	@Override
	public int getCount() {
		return rssList.size();
	}

	@Override
	public Object getItem(int position) {
		return getRssInfo(position);
	}

	public RssInfo getRssInfo(int index) {
		return rssList.get(index);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		RssInfo rssInfo = rssList.get(position);

		RssHolder holder = null;
		if(view == null) {
			view = LayoutInflater.from(this.context).inflate(R.layout.rss_list_item, parent, false);
			holder = new RssHolder();
			holder.icon 	= (RoundImageView3)view.findViewById(R.id.rssIcon);
			holder.name 	= (TextView)view.findViewById(R.id.rssName);
			holder.typeName	= (TextView)view.findViewById(R.id.imageType);
			holder.subscribeIcon = (ImageView)view.findViewById(R.id.rssQuickSubs);
			view.setTag(holder);
		} else {
			holder = (RssHolder)view.getTag();
		}
		view.setTag(R.layout.rss_list_item, rssInfo);

		// The icon is loaded from rssInfo.url, the same field SourceClickListener fills with a
		// source's icon URL.
		GlideImageLoader.getInstance(context).loadImageLoader(context, holder.icon, rssInfo.url, "centerCrop", R.drawable.place_holder_xiaozhi);
		holder.name.setText(rssInfo.name);
		holder.typeName.setText(rssInfo.typeName);
		holder.subscribeIcon.setImageResource(
				rssInfo.isSubs() ? R.drawable.recommended_subscribed_rss: R.drawable.recommended_unsubscribed_rss );
		view.setOnClickListener(this.itemClickListener);
		holder.subscribeIcon.setOnClickListener(this.subscribeClickListener);
		// The position tag is overwritten on each bind, so a recycled icon points at its current
		// row.
		holder.subscribeIcon.setTag(Integer.valueOf(position));
		return view;
	}
}
