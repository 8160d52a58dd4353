package com.alnedex.xiaozhi.kaquan.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnedex.core.imagedownload.GlideImageLoader;
import com.alnedex.se.model.ka.ActDetail;
import com.alnedex.se.model.ka.ActInfo;
import com.alnedex.xiaozhi.R;

import java.util.List;

/**
 * One row per activity: its picture, title and source.
 */
class ActListAdapter extends BaseAdapter {

	final UserKaActivity activity;
	final List<ActInfo> acts;

	ActListAdapter(UserKaActivity activity, List<ActInfo> acts) {
		this.activity = activity;
		this.acts = acts;
	}

	@Override
	public int getCount() {
		return acts.size();
	}

	@Override
	public ActInfo getItem(int position) {
		return acts.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the row's position, not an activity id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Rows are reused, so the title and source are set again each time a row is shown.
		View view = convertView != null ? convertView
				: LayoutInflater.from(activity).inflate(R.layout.item_user_ka, parent, false);
		// getData() gives the activity behind each list item.
		ActDetail act = getItem(position).getData();
		ImageView image = (ImageView) view.findViewById(R.id.user_ka_item_img);
		((TextView) view.findViewById(R.id.user_ka_item_title)).setText(act.title);
		((TextView) view.findViewById(R.id.user_ka_item_desc)).setText(act.src);
		// Only the first picture is shown. When there are none, the image view is left as it was.
		if (act.imgs != null && !act.imgs.isEmpty()) {
			GlideImageLoader.getInstance(activity).loadImage(activity, image, act.imgs.get(0).getUrl(), "centerCrop", R.drawable.loading_big);
		}
		return view;
	}
}
