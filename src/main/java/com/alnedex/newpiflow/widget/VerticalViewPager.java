package com.alnedex.newpiflow.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A pager whose pages follow one another upwards: a vertical drag turns the page, and each page
 * is moved so that it slides in from below instead of from the side.
 */
public class VerticalViewPager extends ViewPager {

	public VerticalViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOverScrollMode(OVER_SCROLL_NEVER);
		setPageTransformer(true, new PageTransformer() {
			@Override
			public void transformPage(View page, float position) {
				// cancel the sideways move and slide the page by its height instead
				page.setTranslationX(page.getWidth() * -position);
				// At position 1 (the next page) the page sits one height below; at -1 it sits one
				// height above.
				page.setTranslationY(position * page.getHeight());
			}
		});
	}

	/** The gesture with x and y swapped, so the pager's horizontal logic follows vertical drags. */
	private MotionEvent swapXY(MotionEvent ev) {
		float width = getWidth();
		float height = getHeight();
		// Each coordinate is scaled to the other axis; in a 1080x1920 view, y=960 becomes x=540.
		ev.setLocation((ev.getY() / height) * width, (ev.getX() / width) * height);
		return ev;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		boolean intercepted = super.onInterceptTouchEvent(swapXY(ev));
		// Swapped back after the pager's check, because the same event then goes on to the
		// children.
		swapXY(ev);
		return intercepted;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return super.onTouchEvent(swapXY(ev));
	}
}
