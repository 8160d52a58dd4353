package com.alnedex.core.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Locale;

/**
 * 位图的保存、缩放与裁圆
 */
public class BitmapUtils {

	private BitmapUtils() {
		throw new UnsupportedOperationException("BitmapUtils cannot be instantiated");
	}

	/**
	 * 写入文件（目录不存在时创建，已有文件被覆盖）；文件名以 .png 结尾时存 PNG，否则存 JPEG
	 */
	public static void saveBitmap(File file, Bitmap bitmap) throws IOException {
		File parent = file.getParentFile();
		if (parent != null && !parent.exists() && !parent.mkdirs()) {
			throw new IOException("can not create dir " + parent);
		}
		boolean png = file.getName().toLowerCase(Locale.US).endsWith(".png");
		OutputStream out = new FileOutputStream(file);
		try {
			// Quality 100 applies to JPEG; PNG ignores it. The name is lower-cased first, so a.PNG
			// is saved as PNG.
			if (!bitmap.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 100, out)) {
				throw new IOException("compress failed: " + file);
			}
			out.flush();
		} finally {
			// close runs even when compress fails. A partly written file stays on disk.
			out.close();
		}
	}

	/**
	 * 同 saveBitmap(File, Bitmap)，完成返回 true
	 */
	public static boolean saveBitmap(String path, Bitmap bitmap) throws IOException {
		saveBitmap(new File(path), bitmap);
		return true;
	}

	/**
	 * 所在分区的可用字节数
	 */
	public static long getUsableSpace(File path) {
		return path.getUsableSpace();
	}

	/**
	 * 缩放到指定宽高
	 */
	public static Bitmap matrixBitmap(Bitmap bitmap, int width, int height) {
		Matrix matrix = new Matrix();
		// The x and y factors are separate, so the aspect ratio is not kept. For example, 200x100
		// to 100x100 scales by 0.5 and 1.0.
		matrix.postScale((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}

	/**
	 * 取中间的正方形裁成圆形
	 */
	public static Bitmap toRoundBitmap(Bitmap bitmap) {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		int size = Math.min(width, height);
		// Centers the crop. For example, a 300x200 bitmap gives size 200, left 50 and top 0.
		int left = (width - size) / 2;
		int top = (height - size) / 2;
		Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		canvas.drawARGB(0, 0, 0, 0);
		canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
		// SRC_IN keeps bitmap pixels only where the circle was drawn, so the corners stay
		// transparent.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, new Rect(left, top, left + size, top + size), new Rect(0, 0, size, size), paint);
		return output;
	}
}
