package com.alnedex.se.config;

/**
 * XXTEA(Corrected Block TEA)加解密. 明文按小端序拼成 32 位整数数组, 末尾带上明文长度;
 * 密钥取前 16 字节, 不足补 0.
 */
public class InvxxTea {

	private static final int DELTA = 0x9E3779B9;

	/**
	 * 加密
	 * @param data 明文
	 * @param key 密钥
	 * @return 密文, 明文为空时原样返回
	 */
	public static byte[] encrypt(byte[] data, byte[] key) {
		if (data == null || data.length == 0) {
			return data;
		}
		// The output is whole words, one word longer than the padded plaintext because the length
		// is stored in the last word.
		return toByteArray(encrypt(toIntArray(data, true), toIntArray(fixKey(key), false)), false);
	}

	/**
	 * 解密
	 * @param data 密文
	 * @param key 密钥
	 * @return 明文, 密文不完整或密钥不对时返回 null
	 */
	public static byte[] decrypt(byte[] data, byte[] key) {
		if (data == null || data.length == 0) {
			return data;
		}
		return toByteArray(decrypt(toIntArray(data, false), toIntArray(fixKey(key), false)), true);
	}

	private static int mx(int sum, int y, int z, int p, int e, int[] k) {
		return ((z >>> 5 ^ y << 2) + (y >>> 3 ^ z << 4)) ^ ((sum ^ y) + (k[p & 3 ^ e] ^ z));
	}

	private static int[] encrypt(int[] v, int[] k) {
		int n = v.length - 1;
		if (n < 1) {
			return v;
		}
		// 3 words give 6 + 52 / 3 = 23 rounds; longer data gets fewer rounds, never under 6.
		int p, q = 6 + 52 / (n + 1);
		int z = v[n], y, sum = 0, e;
		while (q-- > 0) {
			sum = sum + DELTA;
			e = sum >>> 2 & 3;
			for (p = 0; p < n; p++) {
				y = v[p + 1];
				z = v[p] += mx(sum, y, z, p, e, k);
			}
			y = v[0];
			z = v[n] += mx(sum, y, z, p, e, k);
		}
		return v;
	}

	private static int[] decrypt(int[] v, int[] k) {
		int n = v.length - 1;
		if (n < 1) {
			return v;
		}
		int p, q = 6 + 52 / (n + 1);
		// Decryption starts at the sum encryption ended on, wrapping in int, and counts back down
		// to 0.
		int z, y = v[0], sum = q * DELTA, e;
		while (sum != 0) {
			e = sum >>> 2 & 3;
			for (p = n; p > 0; p--) {
				z = v[p - 1];
				y = v[p] -= mx(sum, y, z, p, e, k);
			}
			z = v[n];
			y = v[0] -= mx(sum, y, z, p, e, k);
			sum = sum - DELTA;
		}
		return v;
	}

	private static byte[] fixKey(byte[] key) {
		// Longer keys are cut to 16 bytes and shorter ones padded with zero bytes; a null key
		// throws.
		if (key.length == 16) {
			return key;
		}
		byte[] fixedkey = new byte[16];
		System.arraycopy(key, 0, fixedkey, 0, Math.min(key.length, 16));
		return fixedkey;
	}

	private static int[] toIntArray(byte[] data, boolean includeLength) {
		// Bytes are packed little-endian and rounded up: 5 bytes give 2 words, plus the length
		// word when includeLength is set.
		int n = (data.length & 3) == 0 ? data.length >>> 2 : (data.length >>> 2) + 1;
		int[] result;
		if (includeLength) {
			result = new int[n + 1];
			result[n] = data.length;
		} else {
			result = new int[n];
		}
		for (int i = 0; i < data.length; i++) {
			result[i >>> 2] |= (0x000000ff & data[i]) << ((i & 3) << 3);
		}
		return result;
	}

	private static byte[] toByteArray(int[] data, boolean includeLength) {
		int n = data.length << 2;
		if (includeLength) {
			int m = data[data.length - 1];
			n -= 4;
			// The stored length must fall within the last data word, 9 to 12 for 12 bytes;
			// anything else returns null.
			if (m < n - 3 || m > n) {
				return null;
			}
			n = m;
		}
		byte[] result = new byte[n];
		for (int i = 0; i < n; i++) {
			result[i] = (byte) (data[i >>> 2] >>> ((i & 3) << 3));
		}
		return result;
	}
}
