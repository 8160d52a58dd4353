/*
 * ListView adapter for a list of related news items, each row showing an optional thumbnail, a
 * title, a source and a formatted time. Rows are recycled through a NewsViewHolder stored in the
 * view tag. The thumbnail comes from the item's first image, requested at the thumbnail's display
 * size and loaded with center crop; rows without a usable image collapse the thumbnail.
 */
package com.alnedex.xiaozhi.detail.adapter;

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
import com.alnedex.xiaozhi.R;

import java.util.List;

public class FlowNewsAdapter extends BaseAdapter {

	private List<FlowNewsinfo> newsList;

	private LayoutInflater inflater;

	private Context context;

	public FlowNewsAdapter(Context context, List<FlowNewsinfo> newsList) {
		this.context = context;
		this.newsList = newsList;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return newsList == null ? 0 : newsList.size();
	}

	@Override
	public Object getItem(int position) {
		return getNews(position);
	}

	/**
	 * An out-of-range position throws from List.get; the list calls this only with positions below
	 * getCount.
	 */
	public FlowNewsinfo getNews(int position) {
		return newsList == null ? null : newsList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are the positions themselves, and 0 while there is no list.
		return newsList == null ? 0 : position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		NewsViewHolder holder = null;
		if (convertView == null) {
			holder = new NewsViewHolder(this);

			convertView = inflater.inflate(R.layout.layout_detail_relation,
					null);
			holder.title = (TextView) convertView
					.findViewById(R.id.detailrelationtitle);
			holder.thumb = (ImageView) convertView
					.findViewById(R.id.detailrelationlogo);
			holder.source = (TextView) convertView
					.findViewById(R.id.detailrelationsource);
			holder.time = (TextView) convertView
					.findViewById(R.id.detailrelationtime);
			holder.extra = (TextView) convertView
					.findViewById(R.id.detailrelationextra);
			convertView.setTag(holder);
		} else {
			holder = (NewsViewHolder) convertView.getTag();
		}

		FlowNewsinfo info = getNews(position);
		// Needs a non-empty image list whose first url is not empty; otherwise GONE frees the
		// thumbnail's space for the text.
		if (info.imgs != null && info.imgs.size() != 0
				&& !StringUtils.isEmpty(info.imgs.get(0).getUrl())) {
			String imgUrl = getNews(position).imgs.get(0).getUrl();
			// Asks for an image sized in pixels to the 84 x 54 dp thumbnail, e.g. 252 x 162 at 3x
			// density.
			String url = ImageUtils.composeInsetsImgUrl(imgUrl, DensityUtils.dp2px(parent.getContext(), 84), DensityUtils.dp2px(parent.getContext(), 54));
			GlideImageLoader.getInstance(context)
					.loadImageLoader(context, holder.thumb, url, "centerCrop", R.drawable.icon_default_detail);
			holder.thumb.setVisibility(View.VISIBLE);
		} else {
			holder.thumb.setVisibility(View.GONE);
		}

		holder.title.setText(getNews(position).title);
		holder.source.setText(getNews(position).src);
		holder.time.setText(StringUtils.commentTime(getNews(position).tm));
		// The extra field is hidden on every row.
		holder.extra.setVisibility(View.GONE);

		return convertView;
	}

}
