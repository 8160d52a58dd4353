package com.alnedex.newpiflow.widget.iv;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * A bitmap drawn with rounded corners: all four, or (four corners off) only the top two, as for a
 * card's picture above its text. The bitmap fills the bounds as CENTER_CROP or stretched (FIT_XY).
 */
public class RoundedDrawable extends Drawable {

	private final Bitmap bitmap;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
	private final BitmapShader shader;
	private final Matrix matrix = new Matrix();
	private final RectF rect = new RectF();
	private float cornerRadius;
	private boolean fourCorners = true;
	private ImageView.ScaleType scaleType = ImageView.ScaleType.FIT_XY;

	public RoundedDrawable(Bitmap bitmap) {
		this.bitmap = bitmap;
		// CLAMP repeats edge pixels past the bitmap. The matrix normally scales the bitmap to
		// cover the bounds.
		shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
		paint.setShader(shader);
	}

	public static RoundedDrawable fromBitmap(Bitmap bitmap) {
		return bitmap == null ? null : new RoundedDrawable(bitmap);
	}

	public void setCornerRadius(float radius) {
		cornerRadius = radius;
		invalidateSelf();
	}

	public void setFourCorners(boolean fourCorners) {
		this.fourCorners = fourCorners;
		invalidateSelf();
	}

	public void setScaleType(ImageView.ScaleType scaleType) {
		this.scaleType = scaleType;
		// onBoundsChange fires only when the bounds change, so a new scale type is applied here
		// against the current bounds.
		updateMatrix(getBounds());
		invalidateSelf();
	}

	@Override
	protected void onBoundsChange(Rect bounds) {
		super.onBoundsChange(bounds);
		updateMatrix(bounds);
	}

	private void updateMatrix(Rect bounds) {
		rect.set(bounds);
		float bw = bitmap.getWidth();
		float bh = bitmap.getHeight();
		matrix.reset();
		// An empty bitmap or empty bounds leaves the shader unscaled instead of using an infinite
		// or zero scale.
		if (bw <= 0 || bh <= 0 || bounds.isEmpty()) {
			shader.setLocalMatrix(matrix);
			return;
		}
		if (scaleType == ImageView.ScaleType.CENTER_CROP) {
			// The larger ratio fills both sides, and the overflow is cropped evenly. Bounds
			// 300x200 and a 100x100 bitmap give scale 3: a 300x300 image shifted up 50.
			float scale = Math.max(bounds.width() / bw, bounds.height() / bh);
			matrix.setScale(scale, scale);
			matrix.postTranslate(bounds.left + (bounds.width() - bw * scale) / 2f,
					bounds.top + (bounds.height() - bh * scale) / 2f);
		} else {
			matrix.setScale(bounds.width() / bw, bounds.height() / bh);
			matrix.postTranslate(bounds.left, bounds.top);
		}
		shader.setLocalMatrix(matrix);
	}

	@Override
	public void draw(Canvas canvas) {
		canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);
		// The strip is drawn after the round rect with the same paint and shader, so its pixels
		// line up with the shape under it. No strip is needed at radius 0.
		if (!fourCorners && cornerRadius > 0) {
			// the bottom corners are drawn square again
			canvas.drawRect(rect.left, rect.bottom - cornerRadius, rect.right, rect.bottom, paint);
		}
	}

	@Override
	public int getIntrinsicWidth() {
		return bitmap.getWidth();
	}

	@Override
	public int getIntrinsicHeight() {
		return bitmap.getHeight();
	}

	@Override
	public void setAlpha(int alpha) {
		paint.setAlpha(alpha);
		invalidateSelf();
	}

	@Override
	public void setColorFilter(ColorFilter cf) {
		paint.setColorFilter(cf);
		invalidateSelf();
	}

	@Override
	public int getOpacity() {
		// The rounded corners leave transparent pixels, so the drawable is never opaque.
		return PixelFormat.TRANSLUCENT;
	}
}
