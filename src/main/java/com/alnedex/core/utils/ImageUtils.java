/*
 * Builds image URLs by appending width and height query parameters to a source address, and saves
 * what an ImageView shows as a PNG in the alnedex folder on external storage. The two scaled URL
 * builders first call Geometric so that the width reaches at least a set minimum. Each storage
 * method rebuilds the same folder path, checks that external storage is mounted, and creates the
 * folder when needed. Both saveFile methods copy the view's drawing cache, write it out, and then
 * broadcast a media scan so other apps can see the new file.
 */
package com.alnedex.core.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.widget.ImageView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片地址拼接与图片保存
 */
public class ImageUtils {

	private ImageUtils() {
		// Throwing here also blocks creating an instance through reflection, so the class only
		// holds static methods.
		throw new UnsupportedOperationException("ImageUtils cannot be instantiated");
	}

	/**
	 * 检查SD卡里面有没有inveno目录下是否存在相应的图片
	 */
	public static boolean checkFileIsExits(String fileName) {
		// The check looks under the external storage root in the folder "alnedex". As a side effect
		// it creates that folder when the media is mounted.
		String dir = Environment.getExternalStorageDirectory() + File.separator + "alnedex";
		String filePath = "";
		boolean isMediaMounted = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
		if (isMediaMounted) {
			File filedir = new File(dir);
			if (!filedir.exists()) {
				filedir.mkdirs();
			}
			filePath = dir + File.separator + fileName;
			if (new File(filePath).exists()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 拼接图片尺寸
	 */
	public static String composeImgUrl(String src, int w, int h) {
		StringBuffer buffer = new StringBuffer();
		buffer.append(src);
		// Parameters are joined with '&' only and no '?' is inserted, so src needs to carry a
		// query string already for the result to form a valid URL.
		buffer.append("&width=" + w);
		buffer.append("&height=" + h);
		return buffer.toString();
	}

	/**
	 * 拼接插图尺寸
	 */
	@SuppressWarnings("boxing")
	public static String composeInsetsImgUrl(String src, int w, int h) {
		// The scale lifts the width to at least 81: for w=40 and h=30 the scale is 81/40=2.025,
		// giving &width=81.0&height=60.75. Since w*scale is a double, the numbers always print
		// with a decimal part, so w=100 gives &width=100.0.
		double scale = Geometric(81, w);
		StringBuffer buffer = new StringBuffer();
		buffer.append(src);
		buffer.append("&width=" + w * scale);
		buffer.append("&height=" + h * scale);
		return buffer.toString();
	}

	/**
	 * 拼接大图尺寸
	 */
	@SuppressWarnings("boxing")
	public static String composelargerImgUrl(String src, int w, int h) {
		// Works like the inset variant but with a minimum width of 200: w=100 and h=50 give a
		// scale of 2.0 and &width=200.0&height=100.0.
		double scale = Geometric(200, w);
		StringBuffer buffer = new StringBuffer();
		buffer.append(src);
		buffer.append("&width=" + w * scale);
		buffer.append("&height=" + h * scale);
		return buffer.toString();
	}

	/**
	 * 计算 j / w 的放大比例，最小为1
	 */
	public static double Geometric(int j, int w) {
		double resoult = (double) j / (double) w;
		// Ratios of 1 or less fall back to 1, so the callers only ever enlarge sizes and never
		// shrink them.
		if (resoult > 1) {
			return resoult;
		} else {
			return 1;
		}
	}

	/**
	 * 拼接图片尺寸
	 */
	public static String composeImgUrl(String src, int w) {
		StringBuffer buffer = new StringBuffer();
		buffer.append(src);
		buffer.append("&width=" + w);
		return buffer.toString();
	}

	/***
	 * 保存图片到SD卡的inveno目录
	 */
	public static boolean saveFile(Context context, ImageView imageview, String filename) {
		boolean isSuccess = true;
		Bitmap bitmap = null;
		try {

			imageview.setDrawingCacheEnabled(true);
			imageview.buildDrawingCache();
			// The cache is copied into a new bitmap before the next line disables it, because
			// disabling the drawing cache releases the cached bitmap.
			bitmap = Bitmap.createBitmap(imageview.getDrawingCache());
			imageview.setDrawingCacheEnabled(false);

			String dir = Environment.getExternalStorageDirectory() + File.separator + "alnedex";
			String filePath = "";
			boolean isMediaMounted = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
			if (isMediaMounted) {
				File filedir = new File(dir);
				if (!filedir.exists()) {
					filedir.mkdirs();
				}
				filePath = dir + File.separator + filename;
				FileOutputStream fos = new FileOutputStream(filePath);
				if (null != bitmap) {
					bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
				}
				fos.flush();
				fos.close();
				// The copy is recycled once it has been written, since nothing else holds it.
				if (null != bitmap && !bitmap.isRecycled()) {
					bitmap.recycle();
				}
				// Asks the media scanner to index the written file so that galleries can list it.
				Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
				intent.setData(Uri.fromFile(new File(filePath)));
				context.sendBroadcast(intent);
			} else {
				if (null != bitmap && !bitmap.isRecycled()) {
					bitmap.recycle();
				}
				// Unmounted storage returns false at once; the I/O and state exceptions caught
				// below also give false, and any other path gives true.
				return false;
			}
		} catch (FileNotFoundException e) {
			isSuccess = false;
			e.printStackTrace();
		} catch (IOException e) {
			isSuccess = false;
			e.printStackTrace();
		} catch (IllegalStateException e) {
			isSuccess = false;
			e.printStackTrace();
		}
		return isSuccess;
	}

	public static void saveFile(Context context, ImageView imageview, String filename, String successMsg,
	        String notMountedMsg, String existsMsg) {
		imageview.setDrawingCacheEnabled(true);
		Bitmap bitmap = Bitmap.createBitmap(imageview.getDrawingCache());
		imageview.setDrawingCacheEnabled(false);

		String dir = Environment.getExternalStorageDirectory() + File.separator + "alnedex";
		String filePath = "";
		boolean isMediaMounted = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
		if (isMediaMounted) {
			File filedir = new File(dir);
			if (!filedir.exists()) {
				filedir.mkdirs();
			}
			filePath = dir + File.separator + filename;

			File fileExist = new File(filePath);

			// An existing file is left untouched and the user is shown existsMsg instead.
			if (fileExist.exists()) {
				ToastUtils.show(context, existsMsg, 5000);
			} else {
				FileOutputStream fos = null;
				try {
					fos = new FileOutputStream(filePath);
				} catch (FileNotFoundException e) {
					e.printStackTrace();
					// Returns without any toast when the file cannot be opened for writing.
					return;
				}
				// If opening the file failed, the method has already returned.
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
				try {
					fos.flush();
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
				Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
				intent.setData(Uri.fromFile(new File(filePath)));
				context.sendBroadcast(intent);
				ToastUtils.showShort(context, successMsg);
			}
		} else {
			ToastUtils.show(context, notMountedMsg, 5000);
		}
	}
}
