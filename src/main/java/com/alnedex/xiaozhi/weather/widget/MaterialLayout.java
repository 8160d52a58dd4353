package com.alnedex.xiaozhi.weather.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * 点按时从手指处扩散的水波纹: 每帧加大半径并通过 InvalidateTask 重画, 铺满后消失
 */
public class MaterialLayout extends RelativeLayout {

	/** 每帧间隔, 毫秒 */
	private static final int FRAME_DELAY = 16;
	/** 铺满所需帧数 */
	private static final int FRAMES = 12;

	private Paint ripplePaint = new Paint();
	private float centerX;
	private float centerY;
	private float radius;
	private float maxRadius;
	private boolean rippling = false;

	public MaterialLayout(Context context) {
		this(context, null);
	}

	public MaterialLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		// ViewGroups skip their own drawing by default; this clears that flag.
		setWillNotDraw(false);
		ripplePaint.setAntiAlias(true);
		// Black at alpha 48 of 255, about 19% opacity.
		ripplePaint.setColor(Color.argb(48, 0, 0, 0));
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// Downs seen here start the ripple even when a child takes the touch.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			startRipple(event.getX(), event.getY());
		}
		// The parent's result is returned, so the ripple never steals touches.
		return super.onInterceptTouchEvent(event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			startRipple(event.getX(), event.getY());
		}
		return super.onTouchEvent(event);
	}

	private void startRipple(float x, float y) {
		centerX = x;
		centerY = y;
		radius = 0;
		// The radius is the distance to the farthest corner. In a 300×200 view touched at (100,
		// 50), that is hypot(200, 150) = 250.
		maxRadius = (float) Math.hypot(Math.max(x, getWidth() - x), Math.max(y, getHeight() - y));
		rippling = true;
		postDelayed(new InvalidateTask(this), FRAME_DELAY);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (!rippling) {
			return;
		}
		canvas.drawCircle(centerX, centerY, radius, ripplePaint);
		// Each frame grows the radius by a twelfth, so 250 steps by about 20.8 and fills in about
		// 12 frames of 16 ms.
		radius += maxRadius / FRAMES;
		if (radius > maxRadius) {
			// On the last frame the flag is cleared and the view redrawn once, which removes the
			// circle.
			rippling = false;
			postInvalidate();
		} else {
			postDelayed(new InvalidateTask(this), FRAME_DELAY);
		}
	}
}
