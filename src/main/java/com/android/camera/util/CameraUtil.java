package com.android.camera.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Picture helpers of the camera screens.
 */
public class CameraUtil {

    /**
     * Decodes a JPEG, keeping one pixel in downSampleFactor along each side (1 keeps them all).
     */
    public static Bitmap downSample(final byte[] data, int downSampleFactor) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // BitmapFactory treats values below 1 as 1. Example: 4 turns a 4000x3000 JPEG into
        // 1000x750.
        options.inSampleSize = downSampleFactor;
        // Returns null if the bytes can't be decoded. A null array throws NullPointerException.
        return BitmapFactory.decodeByteArray(data, 0, data.length, options);
    }
}
