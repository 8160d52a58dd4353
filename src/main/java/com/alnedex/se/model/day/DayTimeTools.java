package com.alnedex.se.model.day;

import android.content.Context;

import com.alnedex.core.utils.SPUtils;

import java.util.Calendar;

/**
 * 记录第一次使用的日期，计算今天是使用的第几天
 */
public class DayTimeTools {

	private static final String KEY_FIRST_DAY = "first_day_time";

	/**
	 * Stores the current time as the first day; a first day already stored is kept.
	 */
	public static void saveDayTime(Context context) {
		// 0 means no first day has been stored yet.
		long first = (Long) SPUtils.get(context, KEY_FIRST_DAY, 0L);
		if (first == 0) {
			SPUtils.put(context, KEY_FIRST_DAY, System.currentTimeMillis());
		}
	}

	/**
	 * Calendar days from the first day to today, counting the first day as 1. Without a stored
	 * first day, today becomes the first day.
	 */
	public static int getNumWithFirstDay(Context context) {
		// Stored before reading, so the very first call returns 1.
		saveDayTime(context);
		long first = (Long) SPUtils.get(context, KEY_FIRST_DAY, 0L);
		// Rounded, so a day made 23 or 25 hours long by daylight saving still counts as one.
		long days = Math.round((startOfDay(System.currentTimeMillis()) - startOfDay(first)) / (24 * 60 * 60 * 1000.0));
		// For example, with the first day on the 3rd at 23:00 and now the 5th at 01:00, the two
		// midnights are 2 days apart, giving day 3.
		return (int) days + 1;
	}

	/**
	 * Local midnight in the default time zone, so days follow the device calendar.
	 */
	private static long startOfDay(long time) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(time);
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		return calendar.getTimeInMillis();
	}
}
