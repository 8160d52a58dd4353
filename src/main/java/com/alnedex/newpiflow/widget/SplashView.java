package com.alnedex.newpiflow.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;

/**
 * The end of the first-use guide: small circles of the given colours turn around the middle
 * (rotation duration), then draw together and the view clears from the middle outwards (splash
 * duration); the listener hears the start, each step of the clearing and its end.
 */
public class SplashView extends android.view.View {

	public interface ISplashListener {
		void onStart();

		/** @param progress 0 to 1 through the clearing */
		void onUpdate(float progress);

		void onEnd();
	}

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private boolean removeFromParentOnEnd;
	private int backgroundColor;
	private int singleCircleColor;
	private float rotationRadius;
	private float circleRadius;
	private long rotationDuration;
	private long splashDuration;
	private int[] circleColors = new int[0];
	private float angle;
	private float gather = 1f;
	private float hole;

	public SplashView(Context context) {
		super(context);
	}

	public void setRemoveFromParentOnEnd(boolean remove) {
		removeFromParentOnEnd = remove;
	}

	public void setSplashBackgroundColor(int color) {
		backgroundColor = color;
	}

	/** The colour of the circle the others gather into. */
	public void setSingleCircleColor(int color) {
		singleCircleColor = color;
	}

	public void setRotationRadius(float radius) {
		rotationRadius = radius;
	}

	public void setCircleRadius(float radius) {
		circleRadius = radius;
	}

	public void setRotationDuration(long duration) {
		rotationDuration = duration;
	}

	public void setSplashDuration(long duration) {
		splashDuration = duration;
	}

	public void setCircleColors(int[] colors) {
		circleColors = colors;
	}

	/**
	 * Set the durations, radii and colours before calling. The listener must be non-null; onStart
	 * is called at once, before the first frame.
	 */
	public void splashAndDisappear(final ISplashListener listener) {
		listener.onStart();
		ValueAnimator rotation = ValueAnimator.ofFloat(0f, 360f);
		rotation.setDuration(rotationDuration);
		rotation.setInterpolator(new LinearInterpolator());
		rotation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				// One full turn at constant speed over rotationDuration.
				angle = (Float) animation.getAnimatedValue();
				invalidate();
			}
		});
		rotation.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				// The clearing starts when the rotation ends, whether the rotation finished or was
				// cancelled.
				clear(listener);
			}
		});
		rotation.start();
	}

	private void clear(final ISplashListener listener) {
		ValueAnimator splash = ValueAnimator.ofFloat(0f, 1f);
		splash.setDuration(splashDuration);
		splash.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				float progress = (Float) animation.getAnimatedValue();
				// gather runs from 1 to 0, so the circles move in to the middle and shrink at the
				// same time.
				gather = 1f - progress;
				// The hole grows to half the diagonal and reaches the corners at progress 1; a
				// 600x800 view ends with a 500px hole.
				hole = progress * (float) Math.hypot(getWidth(), getHeight()) / 2f;
				listener.onUpdate(progress);
				invalidate();
			}
		});
		splash.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				// The view is removed before onEnd, so the listener finds it already gone from its
				// parent.
				if (removeFromParentOnEnd && getParent() != null) {
					((ViewGroup) getParent()).removeView(SplashView.this);
				}
				listener.onEnd();
			}
		});
		splash.start();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float cx = getWidth() / 2f;
		float cy = getHeight() / 2f;
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(backgroundColor);
		// The stroke is as wide as the diagonal, so with a hole of 0 the ring still covers the
		// corners.
		float side = (float) Math.hypot(getWidth(), getHeight());
		// the background as a thick ring: its hole grows as the view clears
		paint.setStrokeWidth(side);
		canvas.drawCircle(cx, cy, hole + side / 2f, paint);
		paint.setStyle(Paint.Style.FILL);
		int count = circleColors.length;
		// With no colours set (the default empty array), no circles are drawn.
		for (int i = 0; i < count; i++) {
			// The circles are evenly spaced: 4 colours sit 90 degrees apart, and all are turned by
			// angle.
			double a = Math.toRadians(angle + 360.0 * i / count);
			// From the first step of the clearing every circle takes singleCircleColor; during the
			// rotation each keeps its own colour.
			paint.setColor(gather < 1f ? singleCircleColor : circleColors[i]);
			canvas.drawCircle(cx + (float) Math.cos(a) * rotationRadius * gather,
					cy + (float) Math.sin(a) * rotationRadius * gather, circleRadius * gather, paint);
		}
	}
}
