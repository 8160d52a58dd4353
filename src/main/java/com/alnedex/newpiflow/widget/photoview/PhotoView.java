package com.alnedex.newpiflow.widget.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The app's zoomable photo view (xiaozhi's PhotoView), with a listener for single taps that is
 * told where on the view the tap was.
 */
public class PhotoView extends com.alnedex.xiaozhi.detail.ui.photoview.PhotoView {

	private float lastX;
	private float lastY;

	public PhotoView(Context context) {
		super(context);
	}

	public PhotoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only the down position is kept, so the tap is reported where the finger went down.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			lastX = event.getX();
			lastY = event.getY();
		}
		return super.onTouchEvent(event);
	}

	/** A single tap (which the view reports as a click) goes to the listener. */
	public void setOnPhotoTapListener(final PhotoViewAttacher.OnPhotoTapListener listener) {
		// This replaces any click listener set before.
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Positions are fractions of the view size, and 0 for an unmeasured view. A tap at
				// x 540 on a 1080 px view gives 0.5.
				listener.onPhotoTap(v, v.getWidth() > 0 ? lastX / v.getWidth() : 0,
						v.getHeight() > 0 ? lastY / v.getHeight() : 0);
			}
		});
	}
}
