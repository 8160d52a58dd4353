package com.alnedex.core.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 摘要，结果为 32 位小写十六进制
 */
public class MD5Util {

	private MD5Util() {
		throw new UnsupportedOperationException("MD5Util cannot be instantiated");
	}

	/**
	 * 字符串按 UTF-8 取摘要，null 按 "" 处理
	 */
	public static String getMD5(String str) {
		MessageDigest digest = newDigest();
		// Bytes are taken explicitly as UTF-8, so the hash does not depend on the platform default
		// charset.
		digest.update((str == null ? "" : str).getBytes(Charset.forName("UTF-8")));
		return toHex(digest.digest());
	}

	/**
	 * 文件内容的摘要，文件不存在或读失败时为 null
	 */
	public static String getMD5(File file) {
		if (file == null || !file.isFile()) {
			return null;
		}
		MessageDigest digest = newDigest();
		InputStream in = null;
		try {
			in = new FileInputStream(file);
			byte[] buf = new byte[8192];
			int n;
			while ((n = in.read(buf)) != -1) {
				digest.update(buf, 0, n);
			}
			return toHex(digest.digest());
		} catch (IOException e) {
			return null;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
				}
			}
		}
	}

	private static MessageDigest newDigest() {
		try {
			return MessageDigest.getInstance("MD5");
		} catch (NoSuchAlgorithmException e) {
			// Every Java platform is required to provide MD5, so this is rethrown unchecked and
			// not handled.
			throw new IllegalStateException(e);
		}
	}

	private static String toHex(byte[] bytes) {
		StringBuilder sb = new StringBuilder(bytes.length * 2);
		for (byte b : bytes) {
			// Each byte gives two hex digits, high nibble first. The & 0xf removes sign extension,
			// so the byte -1 becomes "ff".
			sb.append(Character.forDigit((b >> 4) & 0xf, 16));
			sb.append(Character.forDigit(b & 0xf, 16));
		}
		return sb.toString();
	}
}
