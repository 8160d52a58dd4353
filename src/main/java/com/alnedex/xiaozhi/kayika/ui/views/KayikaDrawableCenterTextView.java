/*
 * A text view that centres its left compound drawable and its text together by shifting the canvas
 * to the right before the normal drawing runs.
 */
package com.alnedex.xiaozhi.kayika.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

public class KayikaDrawableCenterTextView extends TextView {

    public KayikaDrawableCenterTextView(Context context) {
        super(context);
    }

    public KayikaDrawableCenterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KayikaDrawableCenterTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable[] drawables = this.getCompoundDrawables();
        if (drawables != null) {
            Drawable drawableLeft = drawables[0];
            // Without a left drawable the canvas is not shifted and the view draws as a plain
            // TextView.
            if (drawableLeft != null) {
                float textWidth = this.getPaint().measureText(this.getText().toString());
                int drawablePadding = this.getCompoundDrawablePadding();
                int drawableWidth = 0;
                drawableWidth = drawableLeft.getIntrinsicWidth();
                float bodyWidth = textWidth + drawableWidth + drawablePadding;
                // The text is measured as a single line. A 300 px view with 100 px of text, a 24
                // px drawable and 8 px padding has a body of 132 px and shifts right by 84 px.
                canvas.translate((this.getWidth() - bodyWidth) / 2, 0);
            }
        }
        super.onDraw(canvas);
    }

}
