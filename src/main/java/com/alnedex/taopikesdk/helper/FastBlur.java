package com.alnedex.taopikesdk.helper;

import android.graphics.Bitmap;

/**
 * Blurs a bitmap in memory: three passes of a running box blur across the rows and then down the
 * columns, which comes close to a Gaussian blur of the same radius.
 */
public class FastBlur {

    /**
     * @param canReuseInBitmap true blurs the given bitmap itself (it must be mutable), false blurs
     *                         a copy
     * @return the blurred bitmap, or null for a radius below 1
     */
    public static Bitmap blur(Bitmap sentBitmap, int radius, boolean canReuseInBitmap) {
        if (radius < 1) {
            return null;
        }
        // A bitmap with no config is copied as ARGB_8888. The copy is mutable, so setPixels can
        // write to it.
        Bitmap bitmap = canReuseInBitmap ? sentBitmap
                : sentBitmap.copy(sentBitmap.getConfig() == null ? Bitmap.Config.ARGB_8888 : sentBitmap.getConfig(), true);
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        // Two w*h buffers: a 1000x1000 bitmap needs 2,000,000 ints, about 8 MB beside the bitmap
        // itself.
        int[] pix = new int[w * h];
        int[] tmp = new int[w * h];
        bitmap.getPixels(pix, 0, w, 0, 0, w, h);
        // Each pass blurs the rows into tmp and then the columns back into pix, so pix holds the
        // result afterwards.
        for (int pass = 0; pass < 3; pass++) {
            boxBlur(pix, tmp, w, h, radius, true);
            boxBlur(tmp, pix, w, h, radius, false);
        }
        bitmap.setPixels(pix, 0, w, 0, 0, w, h);
        return bitmap;
    }

    /**
     * One running-average pass along rows (horizontal) or columns; edge pixels repeat past the
     * border, so the image keeps its brightness at the edges.
     */
    private static void boxBlur(int[] in, int[] out, int w, int h, int r, boolean horizontal) {
        int lines = horizontal ? h : w;
        int len = horizontal ? w : h;
        int step = horizontal ? 1 : w;
        // With r = 2 each output is the average of 5 pixels, so a channel sum peaks at 5 * 255 =
        // 1275.
        int div = 2 * r + 1;
        for (int line = 0; line < lines; line++) {
            int start = horizontal ? line * w : line;
            int a = 0, red = 0, g = 0, b = 0;
            // Fills the window for the first pixel: with r = 2, positions -2..2 clamp to
            // 0,0,0,1,2.
            for (int i = -r; i <= r; i++) {
                int p = in[start + clamp(i, len) * step];
                // The unsigned shift keeps alpha values above 127 from turning negative.
                a += p >>> 24;
                red += (p >> 16) & 0xff;
                g += (p >> 8) & 0xff;
                b += p & 0xff;
            }
            for (int i = 0; i < len; i++) {
                out[start + i * step] = ((a / div) << 24) | ((red / div) << 16) | ((g / div) << 8) | (b / div);
                // Slides the window one pixel: position i + r + 1 comes in and i - r goes out.
                int add = in[start + clamp(i + r + 1, len) * step];
                int drop = in[start + clamp(i - r, len) * step];
                a += (add >>> 24) - (drop >>> 24);
                red += ((add >> 16) & 0xff) - ((drop >> 16) & 0xff);
                g += ((add >> 8) & 0xff) - ((drop >> 8) & 0xff);
                b += (add & 0xff) - (drop & 0xff);
            }
        }
    }

    private static int clamp(int i, int len) {
        // Positions past either end read the first or last pixel.
        return i < 0 ? 0 : (i >= len ? len - 1 : i);
    }
}
