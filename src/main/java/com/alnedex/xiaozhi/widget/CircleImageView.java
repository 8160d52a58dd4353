package com.alnedex.xiaozhi.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.alnedex.xiaozhi.R;

/**
 * 圆形图片控件（头像）
 * 图片按中心裁剪成圆形，外圈可画描边
 * 支持xml属性：
 * xzhi:civ_border_width="2dp"
 * xzhi:civ_border_color="#ffffff"
 *
 */
public class CircleImageView extends ImageView {
	private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Matrix shaderMatrix = new Matrix();

	private int borderWidth = 0;
	private int borderColor = Color.BLACK;

	/**
	 * 非BitmapDrawable（颜色、Glide的图片等）先画到这张缓存图上再裁剪
	 */
	private Bitmap drawableBitmap = null;
	/**
	 * The shader is rebuilt only when a different Bitmap object comes in. The reused
	 * drawableBitmap keeps the same shader.
	 */
	private Bitmap shaderBitmap = null;
	private BitmapShader shader = null;

	public CircleImageView(Context context) {
		super(context);
		initPaint();
	}

	public CircleImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initPaint();

		// 读取描边配置，默认无描边
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleImageView, defStyle, 0);
		// The border width and color default to 0 and black when absent. The TypedArray must be
		// recycled after reading.
		borderWidth = a.getDimensionPixelSize(R.styleable.CircleImageView_civ_border_width, 0);
		borderColor = a.getColor(R.styleable.CircleImageView_civ_border_color, Color.BLACK);
		a.recycle();
	}

	/**
	 * 初始化画笔
	 */
	private void initPaint() {
		borderPaint.setStyle(Paint.Style.STROKE);
	}

	/**
	 * 设置描边颜色
	 *
	 * @param colorRes 颜色资源id
	 */
	public void setBorderColorResource(int colorRes) {
		int color = getContext().getResources().getColor(colorRes);
		// An equal color returns without a redraw. Only the color changes; the border width stays
		// as it is.
		if (color == borderColor) {
			return;
		}
		borderColor = color;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int width = getWidth() - getPaddingLeft() - getPaddingRight();
		int height = getHeight() - getPaddingTop() - getPaddingBottom();
		Bitmap bitmap = getBitmap(getDrawable(), width, height);
		// Nothing is drawn without a drawable or without room inside the padding.
		if (bitmap == null || width <= 0 || height <= 0) {
			return;
		}

		float cx = getPaddingLeft() + width / 2f;
		float cy = getPaddingTop() + height / 2f;
		// For example, with a 100x80 content area and a 4px border, outerRadius is 40 and the
		// image circle is 36.
		float outerRadius = Math.min(width, height) / 2f;
		float radius = outerRadius - borderWidth;

		// When the border is at least half the short side, only the border is drawn.
		if (radius > 0) {
			if (bitmap != shaderBitmap) {
				shaderBitmap = bitmap;
				shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
			}
			// 按中心裁剪：缩放到铺满圆的直径，再把图片中心对准圆心
			float scale = Math.max(radius * 2 / bitmap.getWidth(), radius * 2 / bitmap.getHeight());
			// For example, a 200x100 bitmap with radius 36 gets scale max(0.36, 0.72) = 0.72,
			// becoming 144x72. It is centred on the circle and the overflow falls outside it.
			shaderMatrix.setScale(scale, scale);
			shaderMatrix.postTranslate(cx - bitmap.getWidth() * scale / 2f, cy - bitmap.getHeight() * scale / 2f);
			shader.setLocalMatrix(shaderMatrix);
			bitmapPaint.setShader(shader);
			canvas.drawCircle(cx, cy, radius, bitmapPaint);
		}

		if (borderWidth > 0) {
			borderPaint.setColor(borderColor);
			borderPaint.setStrokeWidth(borderWidth);
			// A stroke is centred on its path. Radius 40 - 2 = 38 with width 4 covers 36 to 40,
			// which stays inside the view and meets the image edge.
			canvas.drawCircle(cx, cy, outerRadius - borderWidth / 2f, borderPaint);
		}
	}

	/**
	 * 取得要裁剪的图片：BitmapDrawable直接取，其他Drawable按自身大小（没有时按控件大小）画到缓存图上
	 */
	private Bitmap getBitmap(Drawable drawable, int width, int height) {
		if (drawable == null) {
			return null;
		}
		if (drawable instanceof BitmapDrawable) {
			return ((BitmapDrawable) drawable).getBitmap();
		}
		int w = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : width;
		int h = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : height;
		if (w <= 0 || h <= 0) {
			return null;
		}
		// The cache is reused while the size matches. It is cleared to transparent first so
		// earlier content cannot show through.
		if (drawableBitmap == null || drawableBitmap.getWidth() != w || drawableBitmap.getHeight() != h) {
			drawableBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		} else {
			drawableBitmap.eraseColor(Color.TRANSPARENT);
		}
		Canvas bitmapCanvas = new Canvas(drawableBitmap);
		drawable.setBounds(0, 0, w, h);
		drawable.draw(bitmapCanvas);
		return drawableBitmap;
	}
}
