/*
 * ImageView that clips its drawable with a mask bitmap, blended with DST_IN over an offscreen
 * layer holding the image. onMeasure rebuilds the mask whenever the measured size changes, and
 * onDraw draws nothing until a mask exists. Radii default to 10 dp; shape 2 forces a square of the
 * smaller side.
 */
package com.alnedex.xiaozhi.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Xfermode;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;

import com.alnedex.xiaozhi.R;

/**
 * 圆角矩形图片控件
 * 额外支持xml中设置 android:scaleType="matrix"
 * 额外支持xml属性：
 * xzhi:radiusX="10dp"
 * xzhi:radiusY="10dp"
 * xzhi:shape= "round | rect"
 *
 */
public class RoundImageView3 extends ImageView {
	private Paint paint = new Paint();
	/**
	 * DST_IN keeps the image pixels scaled by the mask's alpha, so the transparent mask corners
	 * erase the image.
	 */
	private Xfermode xfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);

	private Bitmap maskBitmap = null;
	private RectF bounds = new RectF();

	private int radiusX, radiusY;
	private int shape; // 1 rect, 2 round
	private int lastWidth, lastHeight;

	public RoundImageView3(Context context) {
		super(context);
		initPaint();
	}

	public RoundImageView3(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RoundImageView3(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initPaint();

		// 读取配置
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundImageView3, defStyle, 0);
		radiusX = a.getDimensionPixelSize(R.styleable.RoundImageView3_radiusX,
				(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics()));
		radiusY = a.getDimensionPixelSize(R.styleable.RoundImageView3_radiusY,
				(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics()));
		shape = a.getInt(R.styleable.RoundImageView3_shape, 1);

		a.recycle();
	}

	/**
	 * 初始化画笔
	 */
	private void initPaint() {
		paint.setFlags(Paint.ANTI_ALIAS_FLAG);
		paint.setAntiAlias(true);
	}

	/**
	 * 创建蒙版Bitmap
	 * 
	 * @param width
	 * @param height
	 */
	private void createMask(int width, int height) {
		if (maskBitmap != null && !maskBitmap.isRecycled()) {
			maskBitmap.recycle();
			maskBitmap = null;
		}

		maskBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

		Canvas c = new Canvas(maskBitmap);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(0x00000000);
		// Drawn with the field paint, whose default colour is opaque black, so the rounded area is
		// opaque in the mask.
		c.drawRoundRect(new RectF(0, 0, width, height), radiusX, radiusY, this.paint);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		// 设定圆形控件宽和高
		if (shape == 2) {
			// For example, a measure of 200 by 120 becomes 120 by 120.
			int size = Math.min(getMeasuredWidth(), getMeasuredHeight());
			setMeasuredDimension(size, size);
			bounds.set(0, 0, size, size);
		} else {
			bounds.set(0, 0, getMeasuredWidth(), getMeasuredHeight());
		}

		// 如果宽或高改变了，那重建遮罩bitmap
		if (lastWidth != getMeasuredWidth() || lastHeight != getMeasuredHeight()) {
			lastWidth = getMeasuredWidth();
			lastHeight = getMeasuredHeight();
			if (lastWidth > 0 && lastHeight > 0) {
				createMask(lastWidth, lastHeight);
			}
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Drawable drawable = getDrawable();

		if (null != drawable && drawable.getIntrinsicWidth() != 0 && drawable.getIntrinsicHeight() != 0 && maskBitmap != null) { // 如果有设置图片

			// The offscreen layer limits DST_IN to this image, so content already on the canvas is
			// not erased.
			int sc = canvas.saveLayer(0, 0, getWidth(), getHeight(), null, Canvas.ALL_SAVE_FLAG);

			canvas.save();
			// Applying the image matrix is what makes the scale type take effect, including
			// matrix.
			Matrix matrix = getImageMatrix();
			if (matrix != null) {
				canvas.concat(matrix);
			}

			drawable.draw(canvas);
			canvas.restore();

			paint.setXfermode(xfermode);
			// The mask is stretched onto bounds; the xfermode is cleared afterwards so the shared
			// paint is plain for later draws.
			canvas.drawBitmap(maskBitmap, null, bounds, paint);
			paint.setXfermode(null);

			canvas.restoreToCount(sc);
		}
	}
}
