package com.alnedex.xiaozhi.kayika.ui.activitys;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;

import com.alnedex.core.utils.DensityUtils;
import com.alnedex.core.utils.DeviceConfig;
import com.android.camera.util.CameraUtil;

/**
 * Makes the preview from the picture (turned as it was taken, then fitted to the screen) and shows
 * it with a crop frame: landscape 16:11 for a TV, portrait 11:16 otherwise. A reopened picture
 * reuses the preview kept in PreviewStore.
 */
class LoadImageTask extends AsyncTask<byte[], Void, Bitmap> {

	final KayikaPreViewUploadActivity activity;

	LoadImageTask(KayikaPreViewUploadActivity activity) {
		this.activity = activity;
	}

	@Override
	protected Bitmap doInBackground(byte[]... params) {
		PreviewStore store = activity.previewStore;
		Bitmap kept = store.getPreviewBitmap();
		// A reopened picture reuses the kept preview unless it has been recycled; otherwise the
		// preview is rebuilt from the bytes.
		if (activity.uiState == 3 && kept != null && !kept.isRecycled()) {
			return kept;
		}
		if (params[0] == null) {
			return null;
		}
		Bitmap bitmap = CameraUtil.downSample(params[0], 1);
		if (bitmap == null) {
			return null;
		}
		if (store.getOrientation() != 0 || store.isMirror()) {
			Matrix m = new Matrix();
			if (store.isMirror()) {
				// With preRotate, a point is rotated first and then mirrored horizontally.
				m.setScale(-1, 1);
			}
			m.preRotate(store.getOrientation());
			bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, false);
		}
		bitmap = KayikaPreViewUploadActivity.scaleToDevice(bitmap);
		// The preview is kept before it is shown, so reopening the picture can reuse it.
		store.setPreviewBitmap(bitmap);
		return bitmap;
	}

	@Override
	protected void onPostExecute(Bitmap bitmap) {
		if (bitmap == null) {
			// Missing bytes or a picture that cannot be decoded closes the preview.
			activity.finish();
			return;
		}
		BitmapDrawable drawable = new BitmapDrawable(activity.getResources(), bitmap);
		// The drawable always spans the whole screen, whatever the picture's own size.
		drawable.setBounds(0, 0, DeviceConfig.getDeviceWidth(), DeviceConfig.getDeviceHeight());
		int width = DeviceConfig.getDeviceWidth();
		// uploadType 1 gets the landscape frame. Integer maths, for a 1080 px width: 972 × 668 px
		// landscape (972 * 11 / 16), or 648 × 942 px portrait (648 * 16 / 11). Both are then
		// converted to dp.
		if (activity.uploadType == 1) {
			activity.cropImageView.setDrawable(drawable, DensityUtils.px2dp(activity, width * 9 / 10),
					DensityUtils.px2dp(activity, width * 9 / 10 * 11 / 16));
		} else {
			activity.cropImageView.setDrawable(drawable, DensityUtils.px2dp(activity, width * 6 / 10),
					DensityUtils.px2dp(activity, width * 6 / 10 * 16 / 11));
		}
		activity.cropImageView.invalidate();
	}
}
