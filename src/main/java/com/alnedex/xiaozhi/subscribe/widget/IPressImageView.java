/*
 * Gives an image view a pressed look built from its own background. setBackgroundDrawable draws
 * the given drawable into a bitmap, lays a translucent dark rounded rectangle over it, and puts
 * both into a state list, so the darkened copy shows while the view is pressed. Only the
 * no-argument constructor makes the view clickable and focusable; views built from XML rely on
 * their attributes for that.
 */
package com.alnedex.xiaozhi.subscribe.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class IPressImageView extends ImageView {
    public IPressImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    public IPressImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IPressImageView(Context context) {
        super(context);

        this.setClickable(true);
        this.setFocusable(true);
    }

    @Override
    public void setBackgroundDrawable(Drawable d) {
        // The bounds are saved first because createPressedDrawable resets them to the intrinsic
        // size.
        Rect rect = d.getBounds();

        Drawable pressed = createPressedDrawable(d);
        d.setBounds(rect);

        StateListDrawable bg = new StateListDrawable();
        bg.addState(new int[]{android.R.attr.state_pressed }, pressed);
        // An empty state set matches every state, so it must be added after the pressed entry; the
        // state list uses the first entry that matches.
        bg.addState(new int[]{}, d);

        super.setBackgroundDrawable(bg);
    }

    public Drawable createPressedDrawable(Drawable d) {
        final int width = d.getIntrinsicWidth();
        final int height = d.getIntrinsicHeight();

        // The bitmap takes the drawable's intrinsic size, so a drawable that reports no positive
        // intrinsic width or height makes createBitmap throw.
        Bitmap pressedBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas pressedCanvas = new Canvas(pressedBitmap);

        d.setBounds(0, 0, width, height);
        d.draw(pressedCanvas);

        // overlay灰色
        Paint pressedPaint = new Paint();
        // Black at alpha 0x80, about half opacity, which darkens the image without hiding it.
        pressedPaint.setColor(Color.parseColor("#80000000"));
        pressedPaint.setAntiAlias(true);
        RectF rectf = new RectF(0, 0, width, height);
        // Corners are rounded by 2 px in both directions.
        pressedCanvas.drawRoundRect(rectf, 2, 2, pressedPaint);

        BitmapDrawable outBitmap = new BitmapDrawable(pressedBitmap);

        return outBitmap;
    }
}
