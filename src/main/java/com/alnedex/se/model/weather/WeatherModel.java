package com.alnedex.se.model.weather;

/**
 * 当前城市天气：温度 tmp，天气代码 wea（天气数组的下标），日出小时 rc，日落小时 rl，天气详情页地址 url
 */
public class WeatherModel {
	/**
	 * All values are text as sent; absent keys stay null.
	 */
	public String tmp;
	public String wea;
	public String rc;
	public String rl;
	public String url;
}
