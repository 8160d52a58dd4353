package com.alnedex.core.utils;

import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Random;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Pattern;

/**
 * 字符串工具：判空、数量与时间的显示格式、html清理、url取文件名、json文本的存取
 */
public class StringUtils {

	private static final Pattern HTML_TAG = Pattern.compile("<[^>]*>");
	private static final Pattern LINE_BREAKS = Pattern.compile("[\\r\\n]+");
	private static final Pattern BLANK_LINES = Pattern.compile("\\s*[\\r\\n]\\s*");
	private static final String RANDOM_CHARS = "abcdefghijklmnopqrstuvwxyz0123456789";
	private static final AtomicInteger ONLY_ID = new AtomicInteger();

	private StringUtils() {
		throw new UnsupportedOperationException("StringUtils cannot be instantiated");
	}

	public static boolean isEmpty(CharSequence str) {
		return str == null || str.length() == 0;
	}

	public static boolean isNotEmpty(CharSequence str) {
		return !isEmpty(str);
	}

	/**
	 * 去掉首尾空白，null 返回 ""
	 */
	public static String trim(String str) {
		return str == null ? "" : str.trim();
	}

	/**
	 * 数量显示：一万及以上显示为“x.x万”，如 12345 显示“1.2万”
	 */
	public static String getNum(long num) {
		if (num < 10000) {
			return String.valueOf(num);
		}
		// This truncates to tenths of 万 without rounding. 12345 gives tenth 12, shown as "1.2万";
		// 20000 gives 20, shown as "2万" with no ".0".
		long tenth = num / 1000;
		if (tenth % 10 == 0) {
			return tenth / 10 + "万";
		}
		return tenth / 10 + "." + tenth % 10 + "万";
	}

	/**
	 * 字符串形式的数量，非数字时原样返回，空串返回“0”
	 */
	public static String getNum(String num) {
		if (isEmpty(num)) {
			return "0";
		}
		try {
			// The text is trimmed before parsing, but on failure the original untrimmed string is
			// returned.
			return getNum(Long.parseLong(num.trim()));
		} catch (NumberFormatException e) {
			return num;
		}
	}

	/**
	 * 评论、资讯的相对时间，参数为秒：刚刚、x分钟前、x小时前、昨天、MM-dd，跨年为yyyy-MM-dd；0或负数返回""
	 */
	public static String commentTime(long seconds) {
		if (seconds <= 0) {
			return "";
		}
		// Seconds are turned into milliseconds. A future time gives a negative diff and shows
		// "刚刚".
		long time = seconds * 1000;
		long diff = System.currentTimeMillis() - time;
		if (diff < 60 * 1000) {
			return "刚刚";
		}
		if (diff < 60 * 60 * 1000) {
			return diff / (60 * 1000) + "分钟前";
		}
		if (diff < 24 * 60 * 60 * 1000) {
			return diff / (60 * 60 * 1000) + "小时前";
		}
		// Only times older than 24 hours get here. If such a time falls on the previous calendar
		// day it is "昨天"; otherwise a date is shown.
		if (dayOffset(time) == 1) {
			return "昨天";
		}
		return format(time, isThisYear(time) ? "MM-dd" : "yyyy-MM-dd");
	}

	/**
	 * 列表分割日期，参数为秒：今天、昨天、M月d日，跨年为yyyy年M月d日；0或负数返回""
	 */
	public static String formatTimeAd(long seconds) {
		if (seconds <= 0) {
			return "";
		}
		long time = seconds * 1000;
		int offset = dayOffset(time);
		if (offset == 0) {
			return "今天";
		}
		if (offset == 1) {
			return "昨天";
		}
		return format(time, isThisYear(time) ? "M月d日" : "yyyy年M月d日");
	}

	/**
	 * 日期 yyyy-MM-dd，参数为秒
	 */
	public static String formatTime(long seconds) {
		if (seconds <= 0) {
			return "";
		}
		return format(seconds * 1000, "yyyy-MM-dd");
	}

	/**
	 * 订阅源列表时间，参数为秒：当天 HH:mm，其余 MM-dd HH:mm
	 */
	public static String waterwallRssTime(long seconds) {
		if (seconds <= 0) {
			return "";
		}
		long time = seconds * 1000;
		return format(time, dayOffset(time) == 0 ? "HH:mm" : "MM-dd HH:mm");
	}

	/**
	 * 去掉html标签
	 */
	public static String removeHtmlTag(String str) {
		if (str == null) {
			return "";
		}
		return HTML_TAG.matcher(str).replaceAll("");
	}

	/**
	 * 正文段落：去掉html标签
	 */
	public static String removeHtmlFlow(String str) {
		return removeHtmlTag(str).trim();
	}

	/**
	 * 正文开头段落：去掉html标签和换行
	 */
	public static String removeNFlow(String str) {
		// Line breaks are removed without adding a space, so the lines run together.
		return LINE_BREAKS.matcher(removeHtmlTag(str)).replaceAll("").trim();
	}

	/**
	 * 提交内容的规整：去掉首尾空白，连续的换行及其两侧空白合为一个换行
	 */
	public static String getUpDataRules(String str) {
		if (str == null) {
			return "";
		}
		// For example, "a \n\n  b" becomes "a\nb".
		return BLANK_LINES.matcher(str.trim()).replaceAll("\n");
	}

	/**
	 * 由小写字母和数字组成的随机串
	 */
	public static String getRandomString(int length) {
		Random random = new Random();
		// length must not be negative, or the StringBuilder constructor throws.
		StringBuilder sb = new StringBuilder(length);
		for (int i = 0; i < length; i++) {
			sb.append(RANDOM_CHARS.charAt(random.nextInt(RANDOM_CHARS.length())));
		}
		return sb.toString();
	}

	/**
	 * 由系统时间生成的正整数id，同一毫秒内多次调用也互不相同
	 */
	public static int getOnlyIdBySysTime() {
		// Milliseconds modulo 1e8 (about 27.8 hours) plus a counter, so calls within the same
		// millisecond differ. The ids repeat once that window wraps.
		int id = (int) (System.currentTimeMillis() % 100000000L) + ONLY_ID.incrementAndGet();
		// Clearing the sign bit keeps the result non-negative even after the int cast or addition
		// overflows.
		return id & Integer.MAX_VALUE;
	}

	/**
	 * url最后一段（去掉?与#之后的部分），如 http://a/b/c.apk?x=1 得到 c.apk
	 */
	public static String getFileNameFromUrl(String url) {
		if (isEmpty(url)) {
			return "";
		}
		String path = url;
		int cut = path.indexOf('?');
		if (cut >= 0) {
			path = path.substring(0, cut);
		}
		cut = path.indexOf('#');
		if (cut >= 0) {
			path = path.substring(0, cut);
		}
		// With no '/', the whole path is returned. A trailing '/' gives "".
		return path.substring(path.lastIndexOf('/') + 1);
	}

	public static String getNameFromUrl(String url) {
		return getFileNameFromUrl(url);
	}

	/**
	 * 安装包文件名，url最后一段不以.apk结尾时补上
	 */
	public static String getApkNameFromUrl(String url) {
		String name = getFileNameFromUrl(url);
		// The check ignores case, so "A.APK" is left unchanged.
		if (!name.toLowerCase(Locale.US).endsWith(".apk")) {
			name = name + ".apk";
		}
		return name;
	}

	/**
	 * 是否http或https链接
	 */
	public static boolean httpJudge(String url) {
		if (isEmpty(url)) {
			return false;
		}
		String lower = url.trim().toLowerCase(Locale.US);
		return lower.startsWith("http://") || lower.startsWith("https://");
	}

	public static boolean sdCardExist() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/**
	 * 把文本写入文件，目录不存在时创建，已有内容被覆盖
	 */
	public static void saveJsonStrToFile(String json, String path) throws IOException {
		File file = new File(path);
		File parent = file.getParentFile();
		if (parent != null && !parent.exists() && !parent.mkdirs()) {
			throw new IOException("can not create dir " + parent);
		}
		// If the stream cannot be opened, this throws before the try. Once it is open, the writer
		// is always closed.
		Writer writer = new OutputStreamWriter(new FileOutputStream(file), "UTF-8");
		try {
			writer.write(json == null ? "" : json);
		} finally {
			writer.close();
		}
	}

	/**
	 * 读出文件中的文本，文件不存在或读失败时返回""
	 */
	public static String getJsonString(String path) {
		File file = new File(path);
		if (!file.isFile()) {
			return "";
		}
		StringBuilder sb = new StringBuilder();
		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"));
			char[] buf = new char[1024];
			int n;
			while ((n = reader.read(buf)) != -1) {
				sb.append(buf, 0, n);
			}
		} catch (IOException e) {
			return "";
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
				}
			}
		}
		return sb.toString();
	}

	private static String format(long time, String pattern) {
		// SimpleDateFormat is not thread-safe, so a new one is made on every call.
		return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
	}

	private static boolean isThisYear(long time) {
		Calendar then = Calendar.getInstance();
		then.setTimeInMillis(time);
		// The year is compared in the default time zone, the same one used by format.
		return then.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR);
	}

	/**
	 * 距今天的天数：0今天，1昨天，未来的时间为负
	 */
	private static int dayOffset(long time) {
		Calendar today = Calendar.getInstance();
		today.set(Calendar.HOUR_OF_DAY, 0);
		today.set(Calendar.MINUTE, 0);
		today.set(Calendar.SECOND, 0);
		today.set(Calendar.MILLISECOND, 0);
		long start = today.getTimeInMillis();
		if (time >= start) {
			// A time on or after the start of tomorrow gives -1.
			return time - start < 24L * 60 * 60 * 1000 ? 0 : -1;
		}
		// The -1 puts exactly the start of yesterday at 1: start - 1 ms gives 1, start - 24h gives
		// 1, and start - 24h - 1 ms gives 2.
		return (int) ((start - time - 1) / (24L * 60 * 60 * 1000)) + 1;
	}
}
