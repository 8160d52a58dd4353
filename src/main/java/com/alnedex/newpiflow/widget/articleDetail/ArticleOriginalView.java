package com.alnedex.newpiflow.widget.articleDetail;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.alnedex.xiaozhi.R;

/**
 * The "read the original" line under an article: the text is drawn centred when the article has
 * an original to open (setDrawOriginText); the foot opens it on a tap on the text.
 */
public class ArticleOriginalView extends View {

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final String text;
	private boolean drawOriginText;

	public ArticleOriginalView(Context context, AttributeSet attrs) {
		super(context, attrs);
		text = context.getString(R.string.detail_read_original);
		// 14sp, scaled by the user's font scale as well as the screen density.
		paint.setTextSize(context.getResources().getDisplayMetrics().scaledDensity * 14);
		// Takes the theme ArticlePage holds when the view is built; later changes come through
		// changeOriginalTheme.
		changeOriginalTheme(ArticlePage.theme);
	}

	public void setDrawOriginText(boolean draw) {
		drawOriginText = draw;
		invalidate();
	}

	/** The width of the drawn text (0 when none is drawn). */
	public float getDrawAbleWidth() {
		return drawOriginText ? paint.measureText(text) : 0;
	}

	public void changeOriginalTheme(int theme) {
		// Theme 0 gets the first colour; any other value gets the second.
		paint.setColor(theme == 0 ? 0xFF3A7BD5 : 0xFF6A8FC0);
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (drawOriginText) {
			// Centred both ways: x from the measured width, y from ascent and descent.
			canvas.drawText(text, (getWidth() - paint.measureText(text)) / 2f,
					getHeight() / 2f - (paint.ascent() + paint.descent()) / 2, paint);
		}
	}
}
