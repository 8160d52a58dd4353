/*
 * A square image view that draws a selection badge in its top-right corner, with optional centered
 * white text over it. onMeasure forces the height to match the width and places both badge
 * drawables in the same square, one quarter of the width wide. onDraw draws the selected or normal
 * badge after the image, then the text. The setters change the selection flag and the text and
 * redraw only when something differs.
 */
package com.android.camera2.appui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;

public class SelectImageView extends ImageView {

    private Paint textPaint;

    private Rect textBounds;

    private boolean selectedState;

    private String text = "";

    private Drawable selectedDrawable;

    private Drawable normalDrawable;

    /**
     * Badge inset from the top and right padding edges, in pixels.
     */
    private int margin = 0;

    /**
     * Both constructors create the paint and rect before init, because init configures the paint.
     */
    public SelectImageView(Context context) {
        super(context);
        this.textPaint = new Paint();
        this.textBounds = new Rect();
        init();
    }

    public SelectImageView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public SelectImageView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        this.textPaint = new Paint();
        this.textBounds = new Rect();
        init();
    }

    public void init() {
        // Selected and normal badge drawables; their bounds are set in onMeasure.
        this.selectedDrawable = getResources().getDrawable(2130837557);
        this.normalDrawable = getResources().getDrawable(2130837559);
        // A margin of 5 dp converted to pixels for this display.
        this.margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5.0f, getResources().getDisplayMetrics());
        this.textPaint.setAntiAlias(true);
        // Text size of 16 sp, so it follows the user's font scale.
        this.textPaint.setTextSize((float) ((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16.0f, getResources().getDisplayMetrics())));
        this.textPaint.setColor(Color.WHITE);
    }

    public boolean isSelectedState() {
        return this.selectedState;
    }

    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (this.selectedState) {
            this.selectedDrawable.draw(canvas);
        } else {
            this.normalDrawable.draw(canvas);
        }
        if (!TextUtils.isEmpty(this.text)) {
            // Example: badge left 140, width 50, text width 20 gives x = (50-20)/2+140 = 155. The
            // baseline sits at top plus half the leftover height plus the text height.
            int measureText = (int) this.textPaint.measureText(this.text);
            this.textPaint.getTextBounds(this.text, 0, this.text.length(), this.textBounds);
            // The selected drawable's bounds serve both states, since onMeasure gives both
            // drawables identical bounds.
            Rect bounds = this.selectedDrawable.getBounds();
            // Center the text inside the badge drawable.
            canvas.drawText(this.text, (int) (((float) ((bounds.width() - measureText) / 2)) + ((float) bounds.left)), (int) ((((float) ((bounds.height() - this.textBounds.height()) / 2)) + ((float) bounds.top)) + ((float) this.textBounds.height())), this.textPaint);
        }
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int measuredWidth = getMeasuredWidth();
        // Forces a square view whose side is the measured width.
        setMeasuredDimension(measuredWidth, measuredWidth);
        int paddingRight = getPaddingRight();
        int paddingTop = getPaddingTop();
        // Example: width 200, margin 10, no padding gives a badge from (140,10) to (190,60), side
        // 200/4 = 50.
        this.selectedDrawable.setBounds((measuredWidth - this.margin) - paddingRight - (measuredWidth / 4), this.margin + paddingTop, measuredWidth - this.margin - paddingRight, this.margin + paddingTop + (measuredWidth / 4));
        this.normalDrawable.setBounds((measuredWidth - this.margin) - paddingRight - (measuredWidth / 4), this.margin + paddingTop, measuredWidth - this.margin - paddingRight, this.margin + paddingTop + (measuredWidth / 4));
    }

    public void setImageViewSelected(boolean selected) {
        setImageViewSelectedAndText(selected, this.text);
    }

    public void setImageViewSelectedAndText(boolean selected, String newText) {
        int changed;
        if (this.selectedState != selected) {
            this.selectedState = selected;
            changed = 1;
        } else {
            changed = 0;
        }
        // Handles null on either side: null to null is no change, and a new null text is stored
        // and counts as a change.
        if ((this.text != null && !this.text.equals(newText)) || (this.text == null && newText != null)) {
            this.text = newText;
            changed = 1;
        }
        if (changed != 0) {
            invalidate();
        }
    }

    /**
     * Changes the text and keeps the current selection state.
     */
    public void setText(String newText) {
        setImageViewSelectedAndText(this.selectedState, newText);
    }
}
