package com.alnedex.xiaozhi.kayika.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * The crop frame drawn over the picture: a white border on its bounds and a solid square handle
 * in each corner (the corners CropImageView hit-tests for resizing).
 */
class CropOverlayDrawable extends Drawable {

    private final Paint borderPaint = new Paint();
    private final Paint handlePaint = new Paint();
    private final int handleWidth;
    private final int handleHeight;
    private boolean visible = true;

    CropOverlayDrawable(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        // A 24dp square hit box for each corner, which is 72 px at density 3.
        handleWidth = (int) (24 * density);
        handleHeight = (int) (24 * density);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStyle(Paint.Style.STROKE);
        // The border is 2dp and anti-aliased; the handles are filled without anti-aliasing.
        borderPaint.setStrokeWidth(2 * density);
        borderPaint.setAntiAlias(true);
        handlePaint.setColor(Color.WHITE);
        handlePaint.setStyle(Paint.Style.FILL);
    }

    int getHandleWidth() {
        return handleWidth;
    }

    int getHandleHeight() {
        return handleHeight;
    }

    void setVisible(boolean visible) {
        this.visible = visible;
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        // Hiding only stops drawing; the bounds and handle sizes stay the same.
        if (!visible) {
            return;
        }
        // The stroke is centred on the bounds, so half the border falls outside them.
        Rect b = getBounds();
        canvas.drawRect(b, borderPaint);
        // corner handles are a third of the hit box, sitting in its outer corner
        int w = handleWidth / 3;
        int h = handleHeight / 3;
        // At density 3 each handle is 24 px square, a third of 72.
        canvas.drawRect(b.left, b.top, b.left + w, b.top + h, handlePaint);
        canvas.drawRect(b.right - w, b.top, b.right, b.top + h, handlePaint);
        canvas.drawRect(b.left, b.bottom - h, b.left + w, b.bottom, handlePaint);
        canvas.drawRect(b.right - w, b.bottom - h, b.right, b.bottom, handlePaint);
    }

    @Override
    public void setAlpha(int alpha) {
        // Alpha and colour filter always apply to both paints alike.
        borderPaint.setAlpha(alpha);
        handlePaint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        borderPaint.setColorFilter(colorFilter);
        handlePaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // Translucent, because only the border and handles cover the picture.
        return PixelFormat.TRANSLUCENT;
    }
}
