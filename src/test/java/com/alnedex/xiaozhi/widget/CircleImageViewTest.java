package com.alnedex.xiaozhi.widget;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * NATIVE graphics mode makes draw() paint real pixels into the bitmap, which the pixel checks
 * need.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CircleImageViewTest {

    @Test
    public void drawsImageCroppedToCircleInsideItsBorder() {
        CircleImageView view = new CircleImageView(RuntimeEnvironment.getApplication());
        view.setImageDrawable(new ColorDrawable(Color.RED));
        view.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 100, 100);

        Bitmap out = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(out));

        // The circle has a radius of about 50 around (50,50). (50,3) is 47 px from the centre, so
        // it is inside and red.
        assertEquals(Color.RED, out.getPixel(50, 50));
        assertEquals(Color.RED, out.getPixel(50, 3));
        // The corners (2,2) and (97,97) are about 67 px from the centre, outside the circle, so
        // they stay transparent.
        assertEquals(Color.TRANSPARENT, out.getPixel(2, 2));
        assertEquals(Color.TRANSPARENT, out.getPixel(97, 97));
    }
}
