package com.alnedex.newpiflow.widget.newsdetail;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.alnedex.core.tools.LogTools;

/**
 * The pager of the photo screen. A pinch on a zoomable photo can hand the pager a pointer it no
 * longer tracks (IllegalArgumentException from the touch handling); such an event is dropped
 * instead of ending the screen.
 */
public class PhotoViewPager extends ViewPager {

	public PhotoViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		try {
			// The event is dropped, and false leaves the gesture with the child photo view.
			return super.onInterceptTouchEvent(ev);
		} catch (IllegalArgumentException e) {
			LogTools.showLog("PhotoViewPager", "touch dropped: " + e);
			return false;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		try {
			// A dropped event counts as not handled.
			return super.onTouchEvent(ev);
		} catch (IllegalArgumentException e) {
			LogTools.showLog("PhotoViewPager", "touch dropped: " + e);
			return false;
		}
	}
}
