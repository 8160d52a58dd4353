/*
 * Click handler on a detail-page image that loads it on demand when automatic image loading is
 * turned off, using centre crop and the large loading placeholder; when canLoadImg is true the
 * click does nothing here.
 */
package com.alnedex.xiaozhi.detail.ui.view;

import android.view.View;
import android.widget.ImageView;

import com.alnedex.core.imagedownload.GlideImageLoader;
import com.alnedex.xiaozhi.R;

class ImageRetryClickListener implements View.OnClickListener {
	final NewsDetailContent owner;
	final ImageView imageView;
	final String url;
	ImageRetryClickListener(NewsDetailContent context,ImageView img,String s){
		owner=context;
		imageView=img;
		url=s;
	}

	@Override
	public void onClick(View v) {
		// 图片未自动加载时，点击后手动加载
		if (!GlideImageLoader.canLoadImg(owner.context)) {
			GlideImageLoader.getInstance(owner.context).loadImage(owner.context, imageView, url,"centerCrop", R.drawable.loading_big);
		}

	}

}
