package com.alnedex.xiaozhi.detail.ui.aligendText;

import android.content.Context;
import android.graphics.Canvas;
import android.text.Layout;
import android.text.TextPaint;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * A paragraph of the news body, justified: every line except the last of a paragraph is stretched
 * to the full width by spreading the spare space between its characters.
 */
public class AlignedTextView extends TextView {

	/**
	 * @param textSize size in sp
	 * @param width    width of the text block in px
	 */
	public AlignedTextView(Context context, String text, int textSize, int width, int textColor) {
		super(context);
		setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
		setTextColor(textColor);
		setWidth(width);
		setText(text);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Layout layout = getLayout();
		CharSequence text = getText();
		if (layout == null || text == null) {
			super.onDraw(canvas);
			return;
		}
		// super.onDraw is skipped from here on, so the text is drawn only once, by this loop.
		TextPaint paint = getPaint();
		paint.setColor(getCurrentTextColor());
		paint.drawableState = getDrawableState();
		// Width between the compound paddings, which each stretched line is spread to fill.
		int available = getMeasuredWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight();
		int left = getCompoundPaddingLeft();
		int top = getExtendedPaddingTop();
		for (int i = 0; i < layout.getLineCount(); i++) {
			int start = layout.getLineStart(i);
			int end = layout.getLineEnd(i);
			String line = text.subSequence(start, end).toString();
			float y = top + layout.getLineBaseline(i);
			// A line ending in a newline, or the last line, ends a paragraph and is drawn
			// unstretched.
			boolean paragraphEnd = line.endsWith("\n") || i == layout.getLineCount() - 1;
			if (line.endsWith("\n")) {
				line = line.substring(0, line.length() - 1);
			}
			// One character leaves no gap to spread, so it is drawn as is.
			if (paragraphEnd || line.length() < 2) {
				canvas.drawText(line, left, y, paint);
				continue;
			}
			// Spare width is split over the gaps. With 300 px available, 270 px of text and 11
			// characters, each of the 10 gaps gets 3 px.
			float gap = (available - paint.measureText(line)) / (line.length() - 1);
			float x = left;
			for (int c = 0; c < line.length(); c++) {
				String ch = String.valueOf(line.charAt(c));
				canvas.drawText(ch, x, y, paint);
				x += paint.measureText(ch) + gap;
			}
		}
	}
}
