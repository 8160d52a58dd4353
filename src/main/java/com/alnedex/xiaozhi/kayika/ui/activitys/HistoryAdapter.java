package com.alnedex.xiaozhi.kayika.ui.activitys;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnedex.xiaozhi.R;
import com.android.volley.toolbox.ImageLoader;

/**
 * One row per recognised picture: the picture and its title.
 */
class HistoryAdapter extends BaseAdapter {

	final CameraHistoryActivity activity;
	final LayoutInflater inflater;

	HistoryAdapter(CameraHistoryActivity activity, Context context) {
		this.activity = activity;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// The adapter reads the screen's list directly, so notifyDataSetChanged is needed after
		// that list changes.
		return activity.historyItems.size();
	}

	@Override
	public KayikaItem getItem(int position) {
		return activity.historyItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the row's position.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView != null ? convertView : inflater.inflate(R.layout.yc_camera_history_item, parent, false);
		ImageView image = (ImageView) view.findViewById(R.id.camera_history_item_img);
		KayikaItem item = getItem(position);
		((TextView) view.findViewById(R.id.camera_history_item_text)).setText(item.getTitle());
		// The item's name is used as the picture's address. loading_big shows both while loading
		// and on error.
		activity.imageLoader.get(item.getName(),
				ImageLoader.getImageListener(image, R.drawable.loading_big, R.drawable.loading_big));
		return view;
	}
}
