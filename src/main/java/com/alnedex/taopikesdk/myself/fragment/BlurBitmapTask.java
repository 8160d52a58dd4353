/*
 * Blurs a loaded avatar bitmap off the main thread and shows the result as the header background
 * of PagerHeaderFragment. doInBackground hands off to decodeBlur, and onPostExecute hands off to
 * showBlurredBitmap. A null result at any step leaves the current background untouched.
 */
package com.alnedex.taopikesdk.myself.fragment;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.alnedex.taopikesdk.helper.FastBlur;

class BlurBitmapTask extends AsyncTask<Bitmap, Void, Bitmap> {
  final PagerHeaderFragment fragment;

  BlurBitmapTask(PagerHeaderFragment fragment) {
    this.fragment = fragment;
  }

  protected Bitmap doInBackground(Bitmap[] params) {
    return decodeBlur(params);
  }

  protected void onPostExecute(Bitmap result) {
    showBlurredBitmap(result);
  }

  protected Bitmap decodeBlur(Bitmap[] params) {
    Bitmap result = null;
    // Only the first bitmap in the array is used. A null input or an exception thrown by
    // FastBlur.blur both produce a null result, and showBlurredBitmap ignores a null result.
    if (params[0] != null)
      try {
        result = FastBlur.blur(params[0], 20, false);
      } catch (Exception e) {
        e.printStackTrace();
      }
    return result;
  }

  protected void showBlurredBitmap(Bitmap result) {
    super.onPostExecute(result);
    if (result != null)
      this.fragment.headerBgImage.setImageBitmap(result);
  }
}
