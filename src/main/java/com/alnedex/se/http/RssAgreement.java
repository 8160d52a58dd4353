/*
 * Implements IRssAgreement on a VolleyHttp client, sending one JSON request per method to an
 * endpoint looked up through URLUtils.getURL. Each method fills a fresh map with the common
 * parameters from MustParam and adds its own. It then registers a success listener, which turns
 * the JSONObject reply into the callback's type, and an error listener, which passes the
 * VolleyError message to onFailure. No request state is kept between calls; the only shared fields
 * are the client, the parameter provider and the logger.
 */
package com.alnedex.se.http;

import android.content.Context;

import com.alnedex.core.config.MustParam;
import com.alnedex.core.config.Result;
import com.alnedex.core.log.CommonLog;
import com.alnedex.core.log.LogFactory;
import com.alnedex.core.utils.DeviceConfig;
import com.alnedex.core.tools.LogTools;
import com.alnedex.core.utils.URLUtils;
import com.alnedex.se.callback.DownloadCallback;
import com.alnedex.se.model.FlowNews;
import com.alnedex.se.model.rss.RssDefault;
import com.alnedex.se.model.rss.RssInfo;
import com.alnedex.se.networkrequest.VolleyHttp;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RssAgreement implements IRssAgreement {

	/**
	 * Logger used only by addOrDeleteSubs, when Result.parse returns null.
	 */
	CommonLog log = LogFactory.createLog();
	private VolleyHttp volleyHttp;
	/**
	 * Supplies the common parameters that every method copies into its own map.
	 */
	private MustParam mustParam;

	/**
	 * Gets the client and the parameter provider from their factories for this context, and
	 * initializes DeviceConfig screen and device data each time an instance is built.
	 */
	public RssAgreement(Context context) {
		this.volleyHttp = VolleyHttp.newInstance(context);
		this.mustParam = MustParam.getInstance(context);
		DeviceConfig.initScreenSize(context);
		DeviceConfig.initDeviceData(context);
	}

	/**
	 * Parses any reply with RssDefault.parse and passes the result straight to onSuccess, with no
	 * status-code check of its own.
	 */
	public void getDefaultRss(final DownloadCallback<RssDefault> dc) {
		Map<String, Object> headerMap = new HashMap<String, Object>();
		// Common parameters go in first, so any key a method puts afterwards replaces a common
		// value of the same name.
		mustParam.mappingParams(headerMap);

		Response.Listener<JSONObject> successListener = new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				RssDefault rssDefault = RssDefault.parse(response);
				dc.onSuccess(rssDefault);
			}
		};
		Response.ErrorListener errorListener = new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				LogTools.showLogB("VolleyError:" + volleyError);
				// onFailure receives getMessage(), which can be null for errors that carry no
				// message.
				dc.onFailure(volleyError.getMessage());
			}
		};
		volleyHttp.requestJsonObj(1, URLUtils.getURL("xz_qgr"), headerMap, successListener,
				errorListener, false, false);
	}

	/**
	 * Succeeds only for a reply whose code field equals 200, and then builds the list from its
	 * rssids array.
	 */
	public void getHotRss(final DownloadCallback<List<Integer>> dc) {
		HashMap<String, Object> headerMap = new HashMap<String, Object>();
		mustParam.mappingParams(headerMap);

		Response.Listener<JSONObject> successListener = new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				// With no "code" the caller gets onFailure(""). When a code is present but isn't
				// 200, or parsing throws, the caller also gets onFailure.
				if (response.has("code")) {
					try {
						if (response.getInt("code") == 200) {
							// Order is kept, so an rssids of [3,7] yields the list [3,7]. A
							// non-integer entry throws and reaches onFailure through the catch.
							JSONArray jsonArray = response.getJSONArray("rssids");
							List<Integer> hotRss = new ArrayList<Integer>();
							for (int i = 0; i < jsonArray.length(); i++) {
								hotRss.add(jsonArray.getInt(i));
							}
							dc.onSuccess(hotRss);
						} else {
							dc.onFailure(response.toString());
						}
					} catch (Exception e) {
						LogTools.showLogH(e.toString());
						dc.onFailure(e.toString());
					}
				} else {
					dc.onFailure("");
				}
			}
		};
		Response.ErrorListener errorListener = new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				dc.onFailure(volleyError.getMessage());
			}
		};
		volleyHttp.requestJsonObj(1, URLUtils.getURL("xz_qhr"), headerMap, successListener,
				errorListener, false, false);
	}

	@Override
	public void getAllRssInfoList(final DownloadCallback<FlowNews> dc,int num, long oid, int page, String rss) {
		Map<String, Object> headerMap = new HashMap<String, Object>();
		mustParam.mappingParams(headerMap);
		// Numbers are sent as decimal strings, so oid 12345 becomes "12345". rss is put unchanged,
		// even when it is null.
		headerMap.put("num", String.valueOf(num));
		headerMap.put("oid", String.valueOf(oid));
		headerMap.put("page", String.valueOf(page));
		headerMap.put("rss", rss);

		Response.Listener<JSONObject> successListener = new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				FlowNews news = FlowNews.parseRssNewsInfo(response);
				dc.onSuccess(news);
			}
		};
		Response.ErrorListener errorListener = new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				dc.onFailure(volleyError.getMessage());
			}
		};
		volleyHttp.requestJsonObj(1, URLUtils.getURL("xz_qasi"), headerMap, successListener,
				errorListener, false, false);
	}

	@Override
	public void release() {
		volleyHttp.release();
	}

	/**
	 * 订阅信息查询 *
	 */

	@Override
	public void getRssInfoList(final DownloadCallback<FlowNews> dc, long subID,int pgn) {
		Map<String, Object> headerMap = new HashMap<String, Object>();
		mustParam.mappingParams(headerMap);
		headerMap.put("id", String.valueOf(subID));
		headerMap.put("pgn", String.valueOf(pgn));

		Response.Listener<JSONObject> successListener = new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				FlowNews news = FlowNews.parseRssNewsInfo(response);
				dc.onSuccess(news);
			}
		};
		Response.ErrorListener errorListener = new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				LogTools.showLogB("VolleyError:" + volleyError);
				dc.onFailure(volleyError.getMessage());
			}
		};
		volleyHttp.requestJsonObj(1, URLUtils.getURL("xz_qsi"), headerMap, successListener,
				errorListener, false, false);
	}

	/**
	 * 
	 * 搜索
	 * 
	 */
	@Override
	public void getRssInfos(String text, final DownloadCallback<JSONObject> dc) {
		Map<String, Object> headerMap = new HashMap<String, Object>();
		mustParam.mappingParams(headerMap);
		headerMap.put("hash", text);

		Response.Listener<JSONObject> successListener = new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				dc.onSuccess(response);
			}
		};
		Response.ErrorListener errorListener = new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				dc.onFailure(volleyError.getMessage());
			}
		};
		volleyHttp.requestJsonObj(1, URLUtils.getURL("xz_qsou"), headerMap, successListener,
				errorListener, false, false);
	}

	/**
	 * 查询订阅
	 */
	@Override
	public void getSubsRssinfos(final DownloadCallback<List<RssInfo>> dc) {
		HashMap<String, Object> headerMap = new HashMap<String, Object>();
		mustParam.mappingParams(headerMap);

		Response.Listener<JSONObject> successListener = new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				try {
					JSONArray jsonArray = response.getJSONArray("array");
					List<RssInfo> subVo = new ArrayList<RssInfo>();
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jsonObject = jsonArray.getJSONObject(i);
						RssInfo rssInfo = new RssInfo();
						// A missing array, a non-object element or a missing id throws
						// JSONException, which drops the whole list and reports a fixed
						// parse-error message.
						rssInfo.setId(jsonObject.getInt("id"));
						// When subtm is absent, setSubTime is not called for that entry.
						if (jsonObject.has("subtm")) {
							long subTime = Long.valueOf(jsonObject.getLong("subtm"));
							rssInfo.setSubTime(subTime);
						}
						subVo.add(rssInfo);
					}
					dc.onSuccess(subVo);
				} catch (JSONException e) {
					dc.onFailure("get subs parse jsonerror");
				}

			}
		};
		Response.ErrorListener errorListener = new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				LogTools.showLogB("VolleyError:" + volleyError);
				dc.onFailure(volleyError.getMessage());
			}
		};
		volleyHttp.requestJsonObj(1, URLUtils.getURL("xz_qsubs"), headerMap, successListener,
				errorListener, false, false);
	}

	/**
	 * 添加或删除订阅
	 */
	@Override
	public void addOrDeleteSubs(final DownloadCallback<Result> dc, int subId, boolean isAdd) {
		Map<String, Object> headerMap = new HashMap<String, Object>();
		mustParam.mappingParams(headerMap);
		JSONArray jsonArray = new JSONArray();
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("id", String.valueOf(subId));
			jsonObject.put("sub", isAdd ? "1" : "0");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		jsonArray.put(jsonObject);
		// info holds the array's JSON text, so subId 42 with isAdd true gives
		// [{"id":"42","sub":"1"}]. Each call sends exactly one entry.
		headerMap.put("info", jsonArray + "");

		Response.Listener<JSONObject> successListener = new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {

				Result result = Result.parse(response);
				if (result == null) {
					log.i("result is null !");
				} else if (200 == result.getCode()) {
					dc.onSuccess(result);
				} else {// 失败
					dc.onFailure(response.toString());
				}
            }
		};
		Response.ErrorListener errorListener = new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				dc.onFailure(volleyError.getMessage());
			}
		};

		volleyHttp.requestJsonObj(1, URLUtils.getURL("xz_usous"), headerMap, successListener,
				errorListener, false, false);
	}

}
