package com.alnedex.xiaozhi.kaquan.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnedex.core.imagedownload.GlideImageLoader;
import com.alnedex.se.model.ka.FocusActInfo;
import com.alnedex.xiaozhi.R;

import java.util.List;

/**
 * One row per followed source: its icon, name and description.
 */
class FocusActListAdapter extends BaseAdapter {

	final UserKaActivity activity;
	final List<FocusActInfo> sources;

	FocusActListAdapter(UserKaActivity activity, List<FocusActInfo> sources) {
		this.activity = activity;
		this.sources = sources;
	}

	@Override
	public int getCount() {
		return sources.size();
	}

	@Override
	public FocusActInfo getItem(int position) {
		return sources.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the row's position.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Rows share item_user_ka with the activity list, so the same view ids hold the source's
		// name and description.
		View view = convertView != null ? convertView
				: LayoutInflater.from(activity).inflate(R.layout.item_user_ka, parent, false);
		FocusActInfo source = getItem(position);
		ImageView image = (ImageView) view.findViewById(R.id.user_ka_item_img);
		((TextView) view.findViewById(R.id.user_ka_item_title)).setText(source.name);
		((TextView) view.findViewById(R.id.user_ka_item_desc)).setText(source.detail);
		// Without an icon nothing is loaded, and the image view keeps whatever it showed last.
		if (source.icon != null) {
			GlideImageLoader.getInstance(activity).loadImage(activity, image, source.icon.getUrl(), "centerCrop", R.drawable.loading_big);
		}
		return view;
	}
}
