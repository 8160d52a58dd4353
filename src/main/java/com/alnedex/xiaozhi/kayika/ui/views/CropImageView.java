/*
 * A view that shows a drawable stretched to the screen with a crop rectangle drawn by
 * CropOverlayDrawable over it, and dims everything outside the rectangle. setDrawable stores the
 * drawable and a target crop size in dp, and on the next draw layoutCropRect centres the first
 * crop rectangle. A single finger pressed on a corner handle resizes the rectangle and pressed on
 * its body moves it; when the finger lifts, the rectangle is pushed back inside the view between
 * the top and bottom margins. Gestures with several fingers never change the rectangle.
 * getCroppedBitmap draws the drawable into a screen-sized bitmap and cuts out the rectangle,
 * rotating it according to faceType.
 */
package com.alnedex.xiaozhi.kayika.ui.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.alnedex.core.utils.DeviceConfig;

public class CropImageView extends View {
	protected CropOverlayDrawable overlay;
	protected Drawable drawable;
	/**
	 * The target crop size in dp passed to setDrawable; layoutCropRect turns it into the first
	 * crop rectangle.
	 */
	private int imageWidth, imageHeight;
	private OnFinishDrawListener finishDrawListener;

	/**
	 * Set by layoutCropRect to the drawable's intrinsic width divided by its height.
	 */
	protected float aspectRatio = 0;
	protected final float touchSlop = 5;
	protected final float minAspectRatio = 0.333333f;
	protected Rect imageRect = new Rect(), initialRect = new Rect(), cropRect = new Rect();
	protected Context context;

	/**
	 * Set again by setDrawable so the first crop rectangle is computed once for each new drawable.
	 */
	protected boolean needsLayout = true;
	private boolean pressedInside = true;
	private boolean gridVisible = true;

	public CropImageView(Context context) {
		super(context);
		initView(context);
	}

	public CropImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public CropImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	/**
	 * faceType 1 or 2 keeps the image upright, 4 or 5 rotates it 270 degrees and 6 or 7 rotates it
	 * 90 degrees; any other value uses the identity matrix. A null input returns null. On success
	 * the input is recycled and the new bitmap returned, while an OutOfMemoryError returns the
	 * input unchanged.
	 */
	private Bitmap cropAndRotate(Bitmap bitmap, int x, int y, int width, int height, int faceType) {

		Bitmap resultbitmap;
		BitmapFactory.Options options;
		Matrix matrix = null;

		if (null == bitmap) {
			return null;
		}

		options = new BitmapFactory.Options();

		options.inPreferredConfig = Bitmap.Config.RGB_565;
		options.inSampleSize = 4;
		matrix = new Matrix();
		if (1 == faceType || 2 == faceType) {
			matrix.setRotate(0f);
		}
		if (4 == faceType || 5 == faceType) {
			matrix.setRotate(270f);
		}
		if (6 == faceType || 7 == faceType) {
			matrix.setRotate(90f);
		}

		resultbitmap = bitmap;
		try {
			resultbitmap = Bitmap.createBitmap(resultbitmap, x, y, width, height, matrix, true);
			// createBitmap can hand back its source, so the input is recycled only when a separate
			// bitmap came back.
			if (bitmap != resultbitmap) {
				bitmap.recycle();
				bitmap = resultbitmap;
			}
		} catch (OutOfMemoryError err) {
			// keep the uncropped bitmap
		}

		return bitmap;
	}

	/**
	 * The call is wrapped so that a failure is only logged and setup still creates the overlay and
	 * margins.
	 */
	@SuppressLint("NewApi")
	private void initView(Context context) {
		this.context = context;
		try {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				setLayerType(View.LAYER_TYPE_SOFTWARE, null);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		overlay = new CropOverlayDrawable(context);

		// Bands at the top and bottom of the view that clampCropRect keeps the crop rectangle out
		// of; at density 1.5, 54 dp becomes 81 px.
		topMargin = dpToPx(context, 54);
		 bottomMargin = dpToPx(context, 132);
	}

	private final int cropModeOne = 1;
	private final int cropModeTwo = 2;
	private final int cropModeThree = 3;

	/**
	 * 1 means one finger, 2 the first event with several fingers, and 3 every later event with
	 * several fingers; only state 1 changes the rectangle.
	 */
	private int touchState = 1;
	private final int handleTopLeft = 1, handleTopRight = 2, handleBottomLeft = 3, handleBottomRight = 4, handleMove = 5, handleOutside = 6, handleNone = 7;
	public int activeHandle = handleNone;					//处于活跃的手柄
	private float lastTouchX = 0f, lastTouchY = 0f;
	private int topMargin, bottomMargin;


	/**
	 * Each corner handle is a box of handle width by handle height inside the overlay bounds, with
	 * left and top edges inclusive and right and bottom edges exclusive. Corners are tested before
	 * the body, so a press in a corner resizes rather than moves. With bounds (100,100,300,300)
	 * and 40 by 40 handles, the point (110,290) returns the bottom-left handle.
	 */
	public int getTouchHandle(int x, int y) {

		if (overlay.getBounds().left <= x && x < (overlay.getBounds().left + overlay.getHandleWidth()) && overlay.getBounds().top <= y && y < (overlay.getBounds().top + overlay.getHandleHeight())) {
			return handleTopLeft;
		}
		if ((overlay.getBounds().right - overlay.getHandleWidth()) <= x && x < overlay.getBounds().right && overlay.getBounds().top <= y && y < (overlay.getBounds().top + overlay.getHandleHeight())) {
			return handleTopRight;
		}
		if (overlay.getBounds().left <= x && x < (overlay.getBounds().left + overlay.getHandleWidth()) && (overlay.getBounds().bottom - overlay.getHandleHeight()) <= y && y < overlay.getBounds().bottom) {
			return handleBottomLeft;
		}
		if ((overlay.getBounds().right - overlay.getHandleWidth()) <= x && x < overlay.getBounds().right && (overlay.getBounds().bottom - overlay.getHandleHeight()) <= y && y < overlay.getBounds().bottom) {
			return handleBottomRight;
		}
		if (overlay.getBounds().contains(x, y)) {
			return handleMove;
		}
		return handleOutside;
	}

	/**
	 * Adding 0.5 before the int cast rounds to the nearest pixel; 54 dp at density 1.5 is 81.5,
	 * which becomes 81.
	 */
	public int dpToPx(Context context, float DP) {
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (DP * scale + 0.5f);
	}

	/**
	 * The drawable is drawn at its current bounds, which onDraw sets to the full device size, so
	 * the crop rectangle indexes the same pixels the user saw. It returns null when there is no
	 * drawable or the rectangle has zero width, and the rectangle must lie inside the device size
	 * for createBitmap to accept it.
	 */
	public Bitmap getCroppedBitmap(int faceType) {
		Bitmap croppedBitmap = null, bitmap = Bitmap.createBitmap(DeviceConfig.getDeviceWidth(), DeviceConfig.getDeviceHeight(), Bitmap.Config.RGB_565);
		Canvas canvas = new Canvas(bitmap);
		if (drawable != null) {
			drawable.draw(canvas);
			if (cropRect.width() > 0) {
				croppedBitmap = cropAndRotate(bitmap, cropRect.left, cropRect.top, cropRect.width(), cropRect.height(), faceType);
				bitmap.recycle();
			}
		}

		return croppedBitmap;
	}

	/**
	 * Runs from onDraw, which has already rejected a zero intrinsic size. As an example, take a
	 * view 1080 by 1600 px at density 3 and a device height of 1920, with setDrawable given 300 by
	 * 400 dp. That gives a 900 by 1200 px crop size that fits, with x of 90 and y of 200. The
	 * rectangle is lifted by 1920 / 20 = 96 to a top of 104, giving (90,104,990,1304).
	 */
	protected void layoutCropRect() { // calculate bounds automatically
		if (needsLayout) {

			final float imageWidth = drawable.getIntrinsicWidth(), imageHeight = drawable.getIntrinsicHeight();
			aspectRatio = imageWidth / imageHeight;

			final float density = context.getResources().getDisplayMetrics().density;
			// The image rectangle uses the smaller of the view width and the density-scaled
			// intrinsic width, takes its height from the aspect ratio, and is centred.
			int w = Math.min(getWidth(), (int) (imageWidth * density + 0.5f)), h = (int) (w / aspectRatio);
			int x = (getWidth() - w) / 2, y = (getHeight() - h) / 2;

			imageRect.set(x, y, x + w, y + h);
			initialRect.set(imageRect);
			// now calculate crop

			int closestWidth = dpToPx(context, this.imageWidth);
			int closestHeight = dpToPx(context, this.imageHeight);
			if (closestWidth > getWidth()) {
				closestWidth = getWidth();
				// When the width is capped, the height is recomputed from the dp ratio; this
				// integer division needs a non-zero imageWidth.
				closestHeight = closestWidth * this.imageHeight / this.imageWidth; // maintains aspect ratio
			}
			if (closestHeight > getHeight()) { // if not restricted by width, restrict by height
				closestHeight = getHeight();
				closestWidth = closestHeight * this.imageWidth / this.imageHeight; // maintains aspect ratio
			}

			x = (getWidth() - closestWidth) / 2;
			y = (getHeight() - closestHeight) / 2;

			// The rectangle is lifted by one twentieth of the device height, but never above the
			// top of the view.
			int top = Math.max(0, y - DeviceConfig.getDeviceHeight() / 20);
			cropRect.set(x, top, x + closestWidth, top + closestHeight);
			needsLayout = false;
		}
		// Bounds are set again on every call, although onDraw then stretches the drawable to the
		// full device size.
		drawable.setBounds(initialRect);
		overlay.setBounds(cropRect);

	}

	public void setGridVisible(boolean visible) {
		gridVisible = visible;
		invalidate();
	}

	/**
	 * The rectangle is moved without resizing unless it is larger than the allowed area. left and
	 * top are worked out from the original edges, any oversize correction writes cropRect
	 * directly, and offsetTo then moves the rectangle to left and top at its new size. For
	 * example, with a view top of 0, a topMargin of 108 and a crop top of 50, the rectangle moves
	 * down to 108.
	 */
	protected void clampCropRect() {
		boolean invalidate = false;
		int left = cropRect.left;
		int top = cropRect.top;

		// make sure crop rect is not out of bounds
		if (cropRect.left < getLeft()) {
			left = getLeft();
			invalidate = true;
		}
		if (cropRect.top < getTop() + topMargin) {
			top = getTop() + topMargin;
			invalidate = true;
		}
		if (cropRect.right > getRight()) {
			int tempX = getRight() - cropRect.width();
			left = tempX < getLeft() ? getLeft() : tempX;
			invalidate = true;
		}
		if (cropRect.bottom > getBottom() - bottomMargin) {
			int tempY = getBottom() - cropRect.height() - bottomMargin;
			top = tempY < topMargin ? topMargin : tempY;
			invalidate = true;
		}
		// A rectangle taller than the band between the margins is shrunk to fill that band
		// exactly.
		if (cropRect.height() > getHeight() - (bottomMargin + topMargin)) {
			cropRect.top = topMargin;
			cropRect.bottom = getHeight() - bottomMargin;
		}
		if (cropRect.width() > getWidth()) {
			cropRect.left = 0;
			cropRect.right = getWidth();
		}
		cropRect.offsetTo(left, top);
		if (invalidate) {
			invalidate();
		}
	}

	public void setOverlayVisible(boolean visible) {
		overlay.setVisible(visible);
		invalidate();
	}

	/**
	 * With no drawable, everything outside the crop rectangle is painted opaque black and only the
	 * overlay is drawn, so no layout happens.
	 */
	@Override
	protected void onDraw(Canvas canvas) {

		if (drawable == null) {
			canvas.clipRect(cropRect, Region.Op.DIFFERENCE);
			canvas.drawColor(Color.parseColor("#000000"));
			overlay.draw(canvas);
			return;
		} else if (drawable.getIntrinsicWidth() == 0 || drawable.getIntrinsicHeight() == 0) {
			return;
		}
		layoutCropRect();
		// draw drawable
		drawable.setBounds(0, 0, DeviceConfig.getDeviceWidth(), DeviceConfig.getDeviceHeight());
		// The drawable is stretched to the device size, not drawn at imageRect, so that
		// getCroppedBitmap sees the same mapping.
		drawable.draw(canvas);

		// draw overlay
		canvas.save();
		// The clip sits between save and restore, so only the translucent dimming is limited to
		// the outside area and the overlay is drawn unclipped.
		canvas.clipRect(cropRect, Region.Op.DIFFERENCE); // draw outer rectangle
		canvas.drawColor(Color.parseColor("#a0000000"));
		canvas.restore();

		overlay.draw(canvas);

		// The listener fires once, after the first draw that has a drawable; the no-drawable path
		// returns before this point.
		if (firstDraw) {
			firstDraw = false;
			if (finishDrawListener != null) {
				finishDrawListener.onFinishDraw();
			}
		}

	}

	private boolean touchEnabled = true;
	private boolean firstDraw = true;

	@Override
	@SuppressLint("ClickableViewAccessibility")
	public boolean onTouchEvent(MotionEvent motionEvent) {

		// Returning false lets the event go to other views instead of this one.
		if (!touchEnabled) {
			return false;
		}

		//多指滑动
		if (motionEvent.getPointerCount() > 1) {
			// Each extra event with more than one pointer moves the state from 1 to 2 and then to
			// 3.
			if (touchState == 1) {
				touchState = 2;
			} else if (touchState == 2) {
				touchState = 3;
			}
		} else {   //单指滑动
			// When one finger remains after several, the last position is reset so the next move
			// does not jump by the distance between the fingers.
			if (touchState == 2 || touchState == 3) {
				lastTouchX = motionEvent.getX();
				lastTouchY = motionEvent.getY();
			}
			touchState = 1;
		}

		switch (motionEvent.getAction()) {

		case MotionEvent.ACTION_DOWN:
			lastTouchX = motionEvent.getX();
			lastTouchY = motionEvent.getY();
			activeHandle = getTouchHandle((int) lastTouchX, (int) lastTouchY);
			pressedInside = cropRect.contains((int) motionEvent.getX(), (int) motionEvent.getY());
			break;

		// Lifting one of several fingers drops the active handle, so later moves leave the
		// rectangle alone until a new ACTION_DOWN.
		case MotionEvent.ACTION_POINTER_UP:
			activeHandle = handleNone;
			break;

		// The rectangle is kept in bounds only on release, so while it is being dragged it may
		// leave the allowed area.
		case MotionEvent.ACTION_UP:
			clampCropRect(); // make sure rect is still valid
			break;

		case MotionEvent.ACTION_MOVE:

			if (touchState != 3) {
				if (touchState == 1) {
					int dx = (int) (motionEvent.getX() - lastTouchX);
					int dy = (int) (motionEvent.getY() - lastTouchY);
					lastTouchX = motionEvent.getX();
					lastTouchY = motionEvent.getY();

					if (dx != 0 || dy != 0) {
						switch (activeHandle) {
						case handleTopLeft:
							// Dragging a corner shifts only the two edges that meet at that
							// corner, by dx and dy.
							cropRect.set(dx + cropRect.left, dy + cropRect.top, cropRect.right, cropRect.bottom);
							break;

						case handleTopRight:
							cropRect.set(cropRect.left, dy + cropRect.top, dx + cropRect.right, cropRect.bottom);
							break;

						case handleBottomLeft:
							cropRect.set(dx + cropRect.left, cropRect.top, cropRect.right, dy + cropRect.bottom);
							break;

						case handleBottomRight:
							cropRect.set(cropRect.left, cropRect.top, dx + cropRect.right, dy + cropRect.bottom);
							break;

						case handleMove:
							if (pressedInside) {
								cropRect.offset(dx, dy);
							}
							break;
						}

						// sort swaps edges that were dragged past each other, so left never
						// exceeds right and top never exceeds bottom.
						cropRect.sort();
						invalidate();
					}
				}
			}
			break;
		}

		// Returning true keeps the rest of the gesture coming to this view.
		return true;
	}

	/**
	 * x and y are the crop size in dp; the new layout happens on the next draw, and this method
	 * does not invalidate the view.
	 */
	public void setDrawable(Drawable drawable, int x, int y) {
		this.drawable = drawable;
		imageWidth = x;
		imageHeight = y;
		needsLayout = true;
	}

	public void setOnFinishDrow(OnFinishDrawListener listener) {
		this.finishDrawListener = listener;
	}

	public void setOnTouchable(boolean touchable) {
		this.touchEnabled = touchable;
	}

}
