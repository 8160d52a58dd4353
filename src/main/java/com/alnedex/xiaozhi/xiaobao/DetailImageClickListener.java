package com.alnedex.xiaozhi.xiaobao;

import android.widget.ImageView;

import com.alnedex.xiaozhi.widget.PictureBrowse;

/**
 * 点了详情里的图片: 用它模糊后的样子做背景
 */
class DetailImageClickListener implements PictureBrowse.OnImageClickListener {

	final XiaobaoDetailActivity activity;

	DetailImageClickListener(XiaobaoDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onImageClick(ImageView imageView, int index) {
		// The page index is passed along with the view.
		XiaobaoDetailActivity.blurBackgroundFor(activity, imageView, index);
	}
}
