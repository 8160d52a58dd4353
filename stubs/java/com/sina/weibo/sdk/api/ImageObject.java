/*
 * Stand-in for the Sina Weibo SDK (com.sina.weibo.sdk), which no registry serves: plain sign-in and
 * share answered inside the app. Image of a message.
 */
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

public class ImageObject {
	private Bitmap image;

	public void setImageObject(Bitmap bitmap) {
		image = bitmap;
	}

	@Override
	public String toString() {
		return image == null ? "no image" : image.getWidth() + "x" + image.getHeight();
	}
}
