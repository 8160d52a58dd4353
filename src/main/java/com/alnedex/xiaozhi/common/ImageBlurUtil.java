/*
 * Blurs a Bitmap by reading its pixels into an int array, passing them with the width, height and
 * radius to a native routine, and writing them back.
 */
package com.alnedex.xiaozhi.common;

import android.graphics.Bitmap;

public class ImageBlurUtil {
    static public native void blurIntArray(int[] buffer,int w,int h,int radius);

    static {
        System.loadLibrary("ImageBlur");
    }

    public static Bitmap blurBitmap(Bitmap bitmap,int radius,boolean canReuseInBitmap) {

        Bitmap ret;
        // When reuse is allowed, the input bitmap is blurred in place and must be mutable for
        // setPixels. Otherwise a mutable copy is made. A radius below 1 or a zero-size bitmap
        // returns null.
        if (canReuseInBitmap) {
            ret = bitmap;
        } else {
            ret = bitmap.copy(bitmap.getConfig(), true);
        }
        if (radius < 1) {
            return (null);
        }
        if (ret == null) {
            return null;
        }

        int w = ret.getWidth();
        int h = ret.getHeight();
        if(w==0||h==0){
            return null;
        }
        int[] pix = new int[w * h];

        ret.getPixels(pix, 0, w, 0, 0, w, h);
        blurIntArray(pix,w, h, radius);
        ret.setPixels(pix, 0, w, 0, 0, w, h);
        return ret;

    }
}
