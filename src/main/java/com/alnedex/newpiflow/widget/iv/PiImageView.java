package com.alnedex.newpiflow.widget.iv;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The flow's picture view: a bitmap is shown with rounded corners (all four, or only the top two),
 * and until a loaded picture is in (setLoadBitmapOk) a light placeholder fills the view.
 */
public class PiImageView extends ImageView {

	private static final int PLACEHOLDER_COLOR = 0xFFE8E8E8;

	private boolean fourCorners;
	private final float cornerRadius;

	public PiImageView(Context context) {
		this(context, null);
	}

	public PiImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// 4dp in pixels, e.g. 12px at density 3.
		cornerRadius = 4 * context.getResources().getDisplayMetrics().density;
		setBackgroundColor(PLACEHOLDER_COLOR);
	}

	public void setFourCorners(boolean fourCorners) {
		this.fourCorners = fourCorners;
	}

	/** Whether a loaded picture is shown; without one the placeholder shows. */
	public void setLoadBitmapOk(boolean ok) {
		// 0 is fully transparent, so the rounded corners show what is behind the view.
		setBackgroundColor(ok ? 0 : PLACEHOLDER_COLOR);
	}

	@Override
	public void setImageBitmap(Bitmap bm) {
		// The corner settings are copied into each new drawable, so setFourCorners only affects
		// the next bitmap set. A null bitmap gives a null drawable, which clears the picture.
		RoundedDrawable drawable = RoundedDrawable.fromBitmap(bm);
		if (drawable != null) {
			drawable.setCornerRadius(cornerRadius);
			drawable.setFourCorners(fourCorners);
			drawable.setScaleType(ScaleType.CENTER_CROP);
		}
		setImageDrawable(drawable);
	}
}
