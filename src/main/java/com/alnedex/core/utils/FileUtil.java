package com.alnedex.core.utils;

import com.alnedex.core.log.CommonLog;
import com.alnedex.core.log.LogFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.DecimalFormat;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

/**
 * 文件大小与数据解压
 */
public class FileUtil {
	private static final CommonLog log = LogFactory.createLog();

	private FileUtil() {
		throw new UnsupportedOperationException("FileUtil cannot be instantiated");
	}

	/**
	 * 文件或目录（含子目录）的字节数，null 或不存在为 0
	 */
	public static long getFileSize(File file) {
		if (file == null || !file.exists()) {
			return 0;
		}
		if (file.isFile()) {
			return file.length();
		}
		long size = 0;
		// listFiles returns null on an I/O error, and such a directory then counts as 0.
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				size += getFileSize(child);
			}
		}
		return size;
	}

	/**
	 * 字节数的显示，如 0B、512B、1.50KB、20.00MB、1.20GB
	 */
	public static String FormetFileSize(long size) {
		DecimalFormat df = new DecimalFormat("0.00");
		// For example, 1536 gives "1.50KB". Values of 1 GB and up always use GB, so 2 TB shows as
		// "2048.00GB".
		if (size < 1024) {
			return size + "B";
		} else if (size < 1024 * 1024) {
			return df.format(size / 1024.0) + "KB";
		} else if (size < 1024 * 1024 * 1024) {
			return df.format(size / (1024.0 * 1024)) + "MB";
		}
		return df.format(size / (1024.0 * 1024 * 1024)) + "GB";
	}

	/**
	 * 解压 Content-Encoding: deflate 的数据（zlib 格式，也接受不带 zlib 头的原始 deflate）；
	 * 无法解压时原样返回
	 */
	public static byte[] decompress(byte[] data) {
		// Null and empty input are returned as given, without trying to inflate.
		if (data == null || data.length == 0) {
			return data;
		}
		try {
			// Try the zlib-wrapped form first; raw deflate (nowrap) is tried only when that fails
			// with a format error.
			return inflate(data, false);
		} catch (DataFormatException e) {
			try {
				return inflate(data, true);
			} catch (DataFormatException e2) {
				log.e("decompress failed: " + e2.toString());
				// If neither form inflates, the caller gets the untouched bytes back, so
				// compressed input can come back as is.
				return data;
			}
		}
	}

	private static byte[] inflate(byte[] data, boolean nowrap) throws DataFormatException {
		Inflater inflater = new Inflater(nowrap);
		try {
			inflater.setInput(data);
			ByteArrayOutputStream out = new ByteArrayOutputStream(data.length * 2);
			byte[] buf = new byte[1024];
			while (!inflater.finished()) {
				int n = inflater.inflate(buf);
				// If no bytes come out while the inflater wants more input or a dictionary, the
				// stream is cut short. Without this check the loop would never end.
				if (n == 0 && (inflater.needsInput() || inflater.needsDictionary())) {
					throw new DataFormatException("truncated deflate data");
				}
				out.write(buf, 0, n);
			}
			return out.toByteArray();
		} finally {
			// end() frees the Inflater's native memory on both the normal and the exception path.
			inflater.end();
		}
	}
}
