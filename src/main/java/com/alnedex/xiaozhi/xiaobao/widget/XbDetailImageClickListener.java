package com.alnedex.xiaozhi.xiaobao.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alnedex.core.utils.GildeImageLoader;

/**
 * Tapping a detail picture shows it full screen (the size-fitted url); a tap on it closes it.
 */
class XbDetailImageClickListener implements View.OnClickListener {

	final XbDetailView detailView;
	final ImageView imageView;
	final String url;

	XbDetailImageClickListener(XbDetailView detailView, ImageView imageView, String url) {
		this.detailView = detailView;
		this.imageView = imageView;
		this.url = url;
	}

	@Override
	public void onClick(View v) {
		Context context = XbDetailView.contextOf(detailView);
		final Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
		ImageView full = new ImageView(context);
		full.setScaleType(ImageView.ScaleType.FIT_CENTER);
		// Shows the thumbnail's current picture at once, until the full url loads over it.
		full.setImageDrawable(imageView.getDrawable());
		full.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dialog.dismiss();
			}
		});
		dialog.setContentView(full, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		// Loads the url again into the full-screen view.
		GildeImageLoader.loadImage(context, full, url, "fitXY", 0);
		dialog.show();
	}
}
