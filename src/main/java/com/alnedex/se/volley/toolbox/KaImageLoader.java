package com.alnedex.se.volley.toolbox;

import com.android.volley.RequestQueue;

/**
 * 卡页面用的图片加载器, 与 ImageLoader 相同.
 */
public class KaImageLoader extends ImageLoader {

	/**
	 * Adds nothing; behaves exactly as ImageLoader.
	 */
	public KaImageLoader(RequestQueue queue, ImageCache imageCache) {
		super(queue, imageCache);
	}
}
