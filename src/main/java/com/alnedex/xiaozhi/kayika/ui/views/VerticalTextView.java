/*
 * Draws a single string rotated to run vertically, by placing it on a straight vertical Path
 * through the middle of the view. The text, colour, size and direction come from styled attributes
 * or from the setters. onMeasure swaps the text's bounds, so the measured width follows the text
 * height and the measured height follows the text width.
 */
package com.alnedex.xiaozhi.kayika.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.alnedex.xiaozhi.R;

public class VerticalTextView extends View {

    private TextPaint textPaint;
    private Path path;
    private String text = "";
    /**
     * 0 draws top to bottom; any other value draws bottom to top.
     */
    private int direction;

    public VerticalTextView(Context context) {
        super(context);
        initPaint();
    }

    public VerticalTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
        // Attribute indexes read below: 0 is the text, 1 the colour, 2 the size (default 15 px)
        // and 3 the direction.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.verticaltextview);
        CharSequence s = a.getString(0);
        if (s != null) {
            this.text = s.toString();
        }
        int textSize = a.getDimensionPixelOffset(2, 15);
        if (textSize > 0) {
            textPaint.setTextSize(textSize);
        }
        textPaint.setColor(a.getColor(1, Color.BLACK));
        direction = a.getInt(3, 0);
        a.recycle();
        requestLayout();
        invalidate();
    }

    /**
     * Called with the width spec: unless the size is EXACTLY, the width becomes the text height,
     * capped by the spec under AT_MOST.
     */
    private int measureHeight(int height) {
        int specMode = MeasureSpec.getMode(height);
        int specSize = MeasureSpec.getSize(height);
        int result = specSize;

        if (specMode != MeasureSpec.EXACTLY) {
            result = textBounds.height();

            if (specMode == MeasureSpec.AT_MOST) {
                result = Math.min(result, specSize);
            }
        }

        return result;
    }

    private final void initPaint() {
        textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(15);
        textPaint.setColor(Color.BLACK);
        // Centre alignment places the text in the middle of the path's length, which is the view
        // height.
        textPaint.setTextAlign(Paint.Align.CENTER);

        path = new Path();
    }

    /**
     * Called with the height spec: unless the size is EXACTLY, the height becomes the text width.
     * For example, 120 px of text under an AT_MOST limit of 100 gives 100.
     */
    private int measureWidth(int width) {
        int specMode = MeasureSpec.getMode(width);
        int specSize = MeasureSpec.getSize(width);
        int result = specSize;

        if (specMode != MeasureSpec.EXACTLY) {
            result = textBounds.width();

            if (specMode == MeasureSpec.AT_MOST) {
                result = Math.min(result, specSize);
            }
        }

        return result;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int height = getHeight();

        // path is rebuilt on each draw so it follows the current size.
        path.reset();
        // Glyphs sit to the right of a downward path and to the left of an upward one, so putting
        // the baseline half a text height off the centre keeps the text roughly centred across the
        // width.
        if (direction == 0) {
            int x = (getWidth() >> 1) - (textBounds.height() >> 1);
            path.moveTo(x, 0);
            path.lineTo(x, height);
        } else {
            int x = (getWidth() >> 1) + (textBounds.height() >> 1);
            path.moveTo(x, height);
            path.lineTo(x, 0);
        }

        canvas.drawTextOnPath(text, path, 0, 0, textPaint);
    }

    @Override
    protected void onMeasure(int width, int height) {
        // textBounds must be refreshed first, because both measure helpers read it.
        textPaint.getTextBounds(text, 0, text.length(), textBounds);
        setMeasuredDimension(measureHeight(width), measureWidth(height));
    }

    public void setText(String text) {
        this.text = text;
        requestLayout();
        invalidate();
    }

    public void setTextColor(int color) {
        textPaint.setColor(color);
        invalidate();
    }

    /**
     * The value goes to setTextSize without conversion, so it is applied in pixels.
     */
    public void setTextSize(int dp) {
        textPaint.setTextSize(dp);
        requestLayout();
        invalidate();
    }

    /**
     * Bounds of the current text, refreshed in onMeasure and read by the measure helpers and
     * onDraw.
     */
    Rect textBounds = new Rect();
}
