package com.alnedex.xiaozhi.kayika.ui.activitys;

import android.graphics.Bitmap;

import com.alnedex.se.volley.toolbox.KaImageLoader;

/**
 * Keeps the history's pictures in the screen's map until it closes.
 */
class HistoryImageCache implements KaImageLoader.ImageCache {

	final CameraHistoryActivity activity;

	HistoryImageCache(CameraHistoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public Bitmap getBitmap(String url) {
		// A null map counts as nothing cached, so the picture is fetched; putBitmap then drops it.
		return activity.bitmapCache != null ? activity.bitmapCache.get(url) : null;
	}

	@Override
	public void putBitmap(String url, Bitmap bitmap) {
		if (activity.bitmapCache != null) {
			activity.bitmapCache.put(url, bitmap);
		}
	}
}
