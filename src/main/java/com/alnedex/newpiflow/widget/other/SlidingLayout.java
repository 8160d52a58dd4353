package com.alnedex.newpiflow.widget.other;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Swipe back: put between the activity's window and its content (after setContentView), it lets a
 * drag to the right move the screen along; let go past a third of the width, the activity
 * finishes, otherwise the screen slides back.
 */
public class SlidingLayout extends FrameLayout {

	private final Activity activity;
	private final int touchSlop;
	private View content;
	private float downX;
	private float downY;
	private boolean dragging;

	public SlidingLayout(Activity activity) {
		super(activity);
		this.activity = activity;
		touchSlop = ViewConfiguration.get(activity).getScaledTouchSlop();
		// The decor's first child becomes the sliding content, so this must run after
		// setContentView. With no child, nothing slides.
		ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
		content = decor.getChildAt(0);
		if (content != null) {
			decor.removeView(content);
			addView(content);
		}
		decor.addView(this);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getRawX();
			downY = ev.getRawY();
			dragging = false;
			break;
		case MotionEvent.ACTION_MOVE:
			float dx = ev.getRawX() - downX;
			float dy = Math.abs(ev.getRawY() - downY);
			// A drag starts only rightward, past the slop, and more than twice as far across as
			// down. With a slop of 24, dx 30 and dy 10 start a drag.
			if (dx > touchSlop && dx > dy * 2) {
				dragging = true;
				return true;
			}
			break;
		default:
			break;
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (content == null) {
			return super.onTouchEvent(event);
		}
		// dx is clamped at 0 so the screen never slides left.
		float dx = Math.max(0, event.getRawX() - downX);
		switch (event.getAction()) {
		case MotionEvent.ACTION_MOVE:
			if (!dragging && dx > touchSlop && dx > Math.abs(event.getRawY() - downY) * 2) {
				dragging = true;
			}
			if (dragging) {
				content.setTranslationX(dx);
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Past a third of the width (360 px on a 1080 px screen), the screen slides out in 200
			// ms and then the activity finishes.
			if (dragging && dx > getWidth() / 3f) {
				content.animate().translationX(getWidth()).setDuration(200).withEndAction(new Runnable() {
					@Override
					public void run() {
						activity.finish();
					}
				}).start();
			} else {
				content.animate().translationX(0).setDuration(200).start();
			}
			dragging = false;
			return true;
		default:
			return true;
		}
	}
}
