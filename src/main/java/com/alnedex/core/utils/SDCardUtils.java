package com.alnedex.core.utils;

import android.content.Context;
import android.os.Environment;

import com.alnedex.core.log.CommonLog;
import com.alnedex.core.log.LogFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 存储卡与缓存目录
 */
public class SDCardUtils {
	private static final CommonLog log = LogFactory.createLog();

	private SDCardUtils() {
		throw new UnsupportedOperationException("SDCardUtils cannot be instantiated");
	}

	public static boolean sdCardExist() {
		// Only MEDIA_MOUNTED counts. A read-only mount reports false.
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/**
	 * 存储卡根目录，未挂载时为 null
	 */
	public static String getSDCardPath() {
		if (!sdCardExist()) {
			return null;
		}
		return Environment.getExternalStorageDirectory().getAbsolutePath();
	}

	/**
	 * 存储卡可用字节数，未挂载时为 0
	 */
	public static long getSdcardUsableSpace() {
		if (!sdCardExist()) {
			return 0;
		}
		return Environment.getExternalStorageDirectory().getUsableSpace();
	}

	/**
	 * 缓存路径：存储卡可用时在应用的外部缓存目录下，否则在内部缓存目录下；目录不在此创建
	 */
	public static String getDiskCacheDir(Context context, String uniqueName) {
		File cacheDir = null;
		if (sdCardExist()) {
			// getExternalCacheDir can still return null while mounted, and then the internal cache
			// is used.
			cacheDir = context.getExternalCacheDir();
		}
		if (cacheDir == null) {
			cacheDir = context.getCacheDir();
		}
		return cacheDir.getPath() + File.separator + uniqueName;
	}

	/**
	 * 应用内部缓存目录下的子目录，不存在时创建
	 */
	public static String getAppCacheDir(Context context, String dirName) {
		File dir = new File(context.getCacheDir(), dirName);
		if (!dir.exists() && !dir.mkdirs()) {
			// The failure is only logged. The path is returned anyway and may not exist.
			log.e("can not create dir " + dir);
		}
		return dir.getPath();
	}

	/**
	 * 把流写入文件（目录不存在时创建），写完关闭流；成功返回 true
	 */
	public static boolean saveInputstream(File file, InputStream inputStream) {
		if (file == null || inputStream == null) {
			return false;
		}
		OutputStream out = null;
		try {
			File parent = file.getParentFile();
			// A bare file name has no parent, so there is nothing to create.
			if (parent != null && !parent.exists() && !parent.mkdirs()) {
				log.e("can not create dir " + parent);
				return false;
			}
			out = new FileOutputStream(file);
			byte[] buf = new byte[8192];
			int n;
			while ((n = inputStream.read(buf)) != -1) {
				out.write(buf, 0, n);
			}
			out.flush();
			return true;
		} catch (IOException e) {
			log.e("save " + file + " failed: " + e.toString());
			return false;
		} finally {
			try {
				// The input stream is closed on every path, including failure and early return, so
				// callers must not reuse it.
				inputStream.close();
			} catch (IOException e) {
			}
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
				}
			}
		}
	}
}
