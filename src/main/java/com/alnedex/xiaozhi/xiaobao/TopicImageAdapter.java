package com.alnedex.xiaozhi.xiaobao;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.alnedex.core.utils.GildeImageLoader;
import com.alnedex.xiaozhi.R;

import java.util.List;

/**
 * 发小报页选中的图片, 一格一张方图
 */
class TopicImageAdapter extends BaseAdapter {

	final Context context;
	final List<String> pictures;
	final int columnWidth;

	TopicImageAdapter(Context context, List<String> pictures, int columnWidth) {
		this.context = context;
		this.pictures = pictures;
		this.columnWidth = columnWidth;
	}

	@Override
	public int getCount() {
		return pictures.size();
	}

	@Override
	public Object getItem(int position) {
		return pictures.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView imageView = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
		imageView.setLayoutParams(new AbsListView.LayoutParams(columnWidth, columnWidth));
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		GildeImageLoader.loadImageNoLimit(context, imageView, pictures.get(position), "centerCrop",
				R.drawable.xb_detail_image_default);
		return imageView;
	}
}
