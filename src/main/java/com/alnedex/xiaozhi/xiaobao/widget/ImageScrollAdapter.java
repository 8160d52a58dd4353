package com.alnedex.xiaozhi.xiaobao.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alnedex.core.utils.DensityUtils;
import com.alnedex.core.utils.StringUtils;
import com.alnedex.se.model.xiaobao.XiaobaoDetail;
import com.alnedex.se.model.xiaobao.XiaobaoImg;

/**
 * Thumbnails of the item's pictures for its horizontal strip; tapping one shows it in the big
 * image with its caption.
 */
class ImageScrollAdapter extends BaseAdapter {

	final XiaobaoListItem item;

	ImageScrollAdapter(XiaobaoListItem item) {
		this.item = item;
	}

	@Override
	public int getCount() {
		XiaobaoDetail detail = XiaobaoListItem.getDetail(item);
		// With no detail or no pictures the strip is empty. getItem is then never asked.
		return detail == null || detail.imgs == null ? 0 : detail.imgs.size();
	}

	@Override
	public Object getItem(int position) {
		// Assumes a detail with pictures, which getCount guarantees for any position it reports.
		return XiaobaoListItem.getDetail(item).imgs.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final XiaobaoImg img = (XiaobaoImg) getItem(position);
		// Each thumbnail is a 60dp square with 4dp margins. convertView is not reused, so a fresh
		// frame is built every call.
		int size = DensityUtils.dp2px(item.getContext(), 60);
		int margin = DensityUtils.dp2px(item.getContext(), 4);
		// The strip sets its own click listener on the returned view, so the tap is taken by the
		// picture inside it.
		FrameLayout frame = new FrameLayout(item.getContext());
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
		params.setMargins(margin, margin, margin, margin);
		frame.setLayoutParams(params);
		ImageView imageView = new ImageView(item.getContext());
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		frame.addView(imageView, new FrameLayout.LayoutParams(size, size));
		// The thumbnail and the big image load the same url with the same options.
		XiaobaoListItem.loadImageFor(item, img.url, imageView, XiaobaoListItem.getImageOptions(item));
		imageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				XiaobaoListItem.loadImageFor(item, img.url, XiaobaoListItem.getBigImageView(item),
						XiaobaoListItem.getImageOptions(item));
				// An empty or null caption hides both the caption text and its background, so no
				// empty bar is shown.
				boolean hasDesc = StringUtils.isNotEmpty(img.imgDsc);
				XiaobaoListItem.getImageDesView(item).setText(hasDesc ? img.imgDsc : "");
				XiaobaoListItem.getImageDesView(item).setVisibility(hasDesc ? View.VISIBLE : View.GONE);
				XiaobaoListItem.getBgImageView(item).setVisibility(hasDesc ? View.VISIBLE : View.GONE);
			}
		});
		return frame;
	}
}
