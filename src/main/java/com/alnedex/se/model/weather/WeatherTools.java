package com.alnedex.se.model.weather;

import android.content.Context;

import com.alnedex.core.log.CommonLog;
import com.alnedex.core.log.LogFactory;
import com.alnedex.core.utils.SPUtils;
import com.alnedex.core.utils.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 天气数据的解析和本地缓存（上次的返回、获取时间和城市名）
 */
public class WeatherTools {

	private static final String KEY_WEATHER_INFO = "weather_info";
	private static final String KEY_WEATHER_TIME = "weather_time";
	private static final String KEY_WEATHER_CITY = "weather_city";

	/** 缓存的天气超过一小时后重新获取 */
	public static final long REFRESH_INTERVAL = 60 * 60 * 1000L;

	private static CommonLog log = LogFactory.createLog();

	/**
	 * Reads "tmp", "wea", "rc", "rl" and "url"; absent keys stay null.
	 */
	public static WeatherModel parseWeatherModel(Context context, JSONObject json) {
		WeatherModel model = new WeatherModel();
		model.tmp = json.optString("tmp", null);
		model.wea = json.optString("wea", null);
		model.rc = json.optString("rc", null);
		model.rl = json.optString("rl", null);
		model.url = json.optString("url", null);
		return model;
	}

	public static void saveWeatherInfo(Context context, JSONObject json) {
		// The whole reply is stored raw and parsed again on each read.
		SPUtils.put(context, KEY_WEATHER_INFO, json.toString());
	}

	/**
	 * The cached weather, or null when none is stored or it cannot be read.
	 */
	public static WeatherModel getWeatherInfo(Context context) {
		// The "" default makes an empty store read as no cache.
		String info = (String) SPUtils.get(context, KEY_WEATHER_INFO, "");
		if (StringUtils.isEmpty(info)) {
			return null;
		}
		try {
			return parseWeatherModel(context, new JSONObject(info));
		} catch (JSONException e) {
			log.e("weather cache is broken: " + e);
			return null;
		}
	}

	public static void saveWeatherTime(Context context) {
		SPUtils.put(context, KEY_WEATHER_TIME, System.currentTimeMillis());
	}

	public static void clearWeatherTime(Context context) {
		SPUtils.remove(context, KEY_WEATHER_TIME);
	}

	public static void saveWeatherCityName(Context context, String cityName) {
		SPUtils.put(context, KEY_WEATHER_CITY, cityName);
	}

	public static String getWeatherCityName(Context context) {
		return (String) SPUtils.get(context, KEY_WEATHER_CITY, "");
	}

	/**
	 * True when nothing is cached, the time was cleared, or the cache is older than
	 * REFRESH_INTERVAL.
	 */
	public static boolean isRefreshWeather(Context context) {
		// The Long default selects the stored type. A value of 0 means the time was never saved or
		// was cleared.
		long time = (Long) SPUtils.get(context, KEY_WEATHER_TIME, 0L);
		if (time == 0 || getWeatherInfo(context) == null) {
			return true;
		}
		// The test is strictly greater. If saved at 10:00:00, a check at 11:00:00 gives false and
		// one at 11:00:01 gives true. A clock set back gives a negative gap and false.
		return System.currentTimeMillis() - time > REFRESH_INTERVAL;
	}
}
