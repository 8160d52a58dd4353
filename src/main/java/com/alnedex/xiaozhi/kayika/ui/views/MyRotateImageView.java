/*
 * Image view that rotates its own drawing by a quarter turn, based on an orientation in degrees.
 * setImageOrientation stores that angle and invalidates the view so it redraws.
 */
package com.alnedex.xiaozhi.kayika.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;

public class MyRotateImageView extends ImageView{

	private int orientation = -1;

	public MyRotateImageView(Context context) {
		super(context);
	}

	public MyRotateImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyRotateImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Portrait angles, and the unset -1, draw without rotation.
		if( orientation >= 0 && orientation <= 15 || orientation >= 344){
			canvas.rotate(0);
			canvas.translate(0, 0);
			
		}
		// Rotating 90 degrees about the origin moves the content out of view. Translating by the
		// width first maps a drawn point (x, y) to (w - y, x), which brings it back.
		if( orientation >= 255 && orientation <= 285){
			canvas.rotate(90);
			int w = this.getWidth();
			canvas.translate(0, -w);
		}
		// Likewise, after rotating -90 degrees, translating by the height maps (x, y) to (y, h -
		// x).
		if (orientation >=75 && orientation <=105 ){
			canvas.rotate(-90);
			int h = this.getHeight();
			canvas.translate(-h, 0);
		}
		super.onDraw(canvas);
	}
	
	public void setImageOrientation( int orientation ){
		this.orientation = orientation;
		invalidate();
	}
}
