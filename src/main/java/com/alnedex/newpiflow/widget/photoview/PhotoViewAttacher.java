package com.alnedex.newpiflow.widget.photoview;

import android.view.View;

/**
 * What the photo view tells about touches on its picture.
 */
public class PhotoViewAttacher {

	/** A single tap on the picture, x and y as fractions (0 to 1) of the view's width and height. */
	public interface OnPhotoTapListener {
		/**
		 * view is the tapped view; x and y are 0 while it has no size.
		 */
		void onPhotoTap(View view, float x, float y);
	}
}
