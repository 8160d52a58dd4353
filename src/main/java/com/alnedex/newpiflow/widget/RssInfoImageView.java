package com.alnedex.newpiflow.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * A source's icon: until its picture is set, the first letter of the source's name is drawn in
 * the middle, in the colour given.
 */
public class RssInfoImageView extends ImageView {

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private String text;

	public RssInfoImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setTextAlign(Paint.Align.CENTER);
	}

	public void setText(String text, int color) {
		this.text = text;
		paint.setColor(color);
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The letter shows only while no drawable is set; once a picture is set, the picture is
		// drawn alone.
		if (getDrawable() == null && text != null) {
			// The text is half the view's height, so a 48px icon gets a 24px letter.
			paint.setTextSize(getHeight() / 2f);
			canvas.drawText(text, getWidth() / 2f, getHeight() / 2f - (paint.ascent() + paint.descent()) / 2, paint);
		}
	}
}
