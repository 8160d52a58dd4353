/*
 * Supplies one page of EmojiFace cells to a GridView. Recycled cell views are reused through a
 * FaceViewHolder kept in the view's tag. Each cell shows the delete icon, nothing when its code is
 * empty, or its emoji drawable.
 */
package com.alnedex.libemojicon;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.List;

/**
 * 一个Page表格所有表情adapter即Face GridView中的所有对象
 */
public class EmojiGridAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<EmojiFace> items;

	private int count = 0;

	public EmojiGridAdapter(Context context, List<EmojiFace> data) {
		inflater = LayoutInflater.from(context);
		this.items = data;
		// The size is read once here, so items added to or removed from the list later do not
		// change getCount.
		count = data.size();
	}

	@Override
	public int getCount() {
		return count;
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final EmojiFace emoji = items.get(position);
		FaceViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new FaceViewHolder(EmojiGridAdapter.this);
			convertView = inflater.inflate(LayoutIds.item_face, null);
			viewHolder.icon = (ImageView) convertView.findViewById(ResourceIds.item_iv_face);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (FaceViewHolder) convertView.getTag();
		}

		// The delete key is checked first, so it shows its icon even if its code is empty. Only
		// the first two branches clear the background.
		if (emoji.getResId() == DrawableIds.face_del_icon) {
			convertView.setBackgroundDrawable(null);
			viewHolder.icon.setImageResource(emoji.getResId());

		} else if (TextUtils.isEmpty(emoji.getCode())) {
			// 空位：不显示图标
			convertView.setBackgroundDrawable(null);
			viewHolder.icon.setImageDrawable(null);

		} else {

			viewHolder.icon.setTag(emoji);
			viewHolder.icon.setImageResource(emoji.getResId());
		}
		return convertView;
	}

}
