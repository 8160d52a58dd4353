/*
 * Turns server JSON objects into the xiaobao model objects: barrage responses, detail lists with
 * their topic, topic lists, and single details and images. The top-level parsers hand each element
 * to a smaller one: parse calls parsexbDetail for each data entry and parseITopic for itopic,
 * parsexbDetail calls parseXiaoBaoImg for each image, and parseXiaobaoTopicList calls
 * parseXiaobaoTopic. Most fields are read only when their key is present. Error handling differs:
 * the barrage and ITopic parsers swallow JSON errors, while the others pass JSONException to the
 * caller.
 */
package com.alnedex.se.model.xiaobao;

import com.alnedex.core.log.LogFactory;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 数据解析工具类
 *
 */
public class XiaoBaoDao {

	/**
	 * Key names used by the barrage parsers and parseXiaobaoTopic; the other parsers spell their
	 * keys as literals.
	 */
	private static String barrid = "barrid";
	private static String barrage = "barrage";
	private static String uid = "uid";
	private static String headurl = "headurl";
	private static String data = "data";
	private static String code = "code";
	private static String checkId = "checkId";
	private static String topic = "topic";
	
	private static String topicId = "topicId";
	private static String name = "name";
	private static String tm = "tm";
	
	public static Barrage ParseBarrage(JSONObject jsonObject){
		// A null object is rejected with an unchecked exception rather than yielding an empty
		// Barrage.
		if (jsonObject == null) {
			throw new RuntimeException("jsonObject don't be null");
		}
		Barrage barrage = new Barrage();
		try {
			// code is read without a has check, so a missing or non-integer code throws; the
			// exception is caught, and the result keeps code 0 and data null.
			barrage.code = jsonObject.getInt(code);
			List<BarrageDetail> barrageDetails = new ArrayList<BarrageDetail>();
			if (jsonObject.has(data)) {
				JSONArray array = jsonObject.getJSONArray(data);
				for (int i = 0; i < array.length(); i++) {
					BarrageDetail detail = ParseBarrageDetail(array.getJSONObject(i));
					if(detail!=null){
						barrageDetails.add(detail);
					}
				}
			}
			// Assigned only after every element parses, so an exception in any element leaves data
			// null rather than partly filled.
			barrage.data = barrageDetails;
		} catch (Exception e) {
		}
		// Any exception from the reads above was dropped, so the caller must check the returned
		// Barrage itself.
		return barrage;
	}
	
	public static BarrageDetail ParseBarrageDetail(JSONObject jsonObject){
		if (jsonObject == null) {
			throw new RuntimeException("jsonObject don't be null");
		}
		BarrageDetail detail = new BarrageDetail();
		try {
			// Each key is optional; a wrong-typed value throws JSONException, which stops the
			// remaining reads but keeps the fields already set.
			if (jsonObject.has(barrid))
				detail.barrid = jsonObject.getLong(barrid);
			if (jsonObject.has(barrage))
				detail.barrage = jsonObject.getString(barrage);
			if (jsonObject.has(uid))
				detail.uid = jsonObject.getString(uid);
			if (jsonObject.has(headurl))
				detail.headurl = jsonObject.getString(headurl);
			if (jsonObject.has(name))
				detail.name = jsonObject.getString(name);
			if (jsonObject.has(tm))
				detail.tm = jsonObject.getLong(tm);
			if (jsonObject.has(checkId))
				detail.checkId = jsonObject.getString(checkId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return detail;
		
	}
	
	/**
	 * Returns null for a null argument. Otherwise detailList is always a list, empty when data is
	 * absent or JSON null, and itopic stays null unless an itopic key exists. Element errors
	 * propagate as JSONException.
	 */
	public static XiaobaoDetailList parse(JSONObject json) throws JSONException{
		XiaobaoDetailList result = null;
		if (json == null) {
			LogFactory.createLog().i("json is null !");
		}else{
			result = new XiaobaoDetailList();
			if (json.has("code")) {
				result.code = json.getInt("code");
			}
			result.detailList = new ArrayList<XiaobaoDetail>();
			if (json.has("data") && !json.isNull("data")) {
				JSONArray xbDetailArray = json.getJSONArray("data");
				for (int i = 0; i < xbDetailArray.length(); i++) {
					// Each element must be a JSON object; otherwise getJSONObject throws and the
					// whole parse fails.
					result.detailList.add(parsexbDetail(xbDetailArray.getJSONObject(i)));
				}
			}
			if (json.has("itopic")) {
				// A JSON null or non-object value here throws JSONException and fails the whole
				// parse.
				JSONObject iTopicJsonObject = json.getJSONObject("itopic");
				result.itopic = parseITopic(iTopicJsonObject);
			}
		}
		return result;
	}
	
	/**
	 * Returns null only for a null argument. A missing topic or tdesc becomes an empty string, and
	 * imgs stays null unless its key exists. A JSONException is logged and the partly filled topic
	 * is returned.
	 */
	public static ITopic parseITopic(JSONObject jsonObject){
		ITopic result = null;
		if (jsonObject == null) {
			LogFactory.createLog().i("jsonObject is null !!!");
		}else{
			result = new ITopic();
			try {
				if (jsonObject.has("xbnum")) {
					result.xbnum = jsonObject.getInt("xbnum");
				}
				if (jsonObject.has("topic")) {
					result.topic = jsonObject.getString("topic");
				}else {
					result.topic = "";
				}
				if (jsonObject.has("topicId")) {
					result.topicId = jsonObject.getLong("topicId");
				}
				if (jsonObject.has("tdesc")) {
					result.tdesc = jsonObject.getString("tdesc");
				}else{
					result.tdesc = "";
				}
				if (jsonObject.has("imgs")) {
					// A present imgs key always gives a list, which stays empty when the value is
					// JSON null. Only each object's url is kept, so [{url:a},{},{url:b}] yields
					// [a, b].
					result.imgs = new ArrayList<String>();
					if (!jsonObject.isNull("imgs")) {
						JSONArray jsonArray = jsonObject.getJSONArray("imgs");
						int size = jsonArray.length();
						for (int i = 0; i < size; i++) {
							JSONObject imgJsonObject = jsonArray.getJSONObject(i);
							if (imgJsonObject == null) {
								LogFactory.createLog().i("imgJsonObject is null !!!");
							}else{
								if (imgJsonObject.has("url")) {
									result.imgs.add(imgJsonObject.getString("url"));
								}
							}
						}
					}
				}
			} catch (JSONException e) {
				LogFactory.createLog().e("JSONException e: "+e.toString());
			}
		}
		return result;
	}
	
	/**
	 * Unlike the list parsers, a null argument still returns a new XiaobaoImg with untouched
	 * fields; the JSON width and height go into wd and hg.
	 */
	public static XiaobaoImg  parseXiaoBaoImg(JSONObject jsonObject) throws JSONException{
		XiaobaoImg result =new XiaobaoImg();
		if (jsonObject == null) {
			LogFactory.createLog().i("json is null !");
		}else{
			if (jsonObject.has("url")) {
				result.url = jsonObject.getString("url");
			}
			if (jsonObject.has("imgIndex")) {
				result.imgIndex = jsonObject.getInt("imgIndex");
			}
			if (jsonObject.has("width")) {
				result.wd = jsonObject.getInt("width");
			}
			if (jsonObject.has("height")) {
				result.hg = jsonObject.getInt("height");
			}
		}
		return result;
	}
	
	/**xiaoBaoTopic*/
	public static XiaobaoTopic parseXiaobaoTopic(JSONObject jsonObject) throws JSONException{
		// Returns null for a null argument; otherwise it copies only topic and topicId, each when
		// present.
		XiaobaoTopic result = null;
		if (jsonObject == null) {
			LogFactory.createLog().i("json is null !");
		}else {
			result = new XiaobaoTopic();
			if (jsonObject.has(topic)) {
				result.topic =jsonObject.getString(topic);
			}
			if (jsonObject.has(topicId)) {
				result.topicId =jsonObject.getLong(topicId);
			}
		}
		return result;
	}
	
	/**数据主题相关*/
	public static XiaobaoTopicList parseXiaobaoTopicList(JSONObject jsonObject) throws JSONException {
		// Works like parse: null input gives null, data is always a list, and each element goes
		// through parseXiaobaoTopic, so a non-object element throws.
		XiaobaoTopicList result = null;
		if (jsonObject == null) {
			LogFactory.createLog().i("json is null !");
		}else {
			result = new XiaobaoTopicList();
			if (jsonObject.has("code")) {
				result.code = jsonObject.getInt("code");
			}
			result.data = new ArrayList<XiaobaoTopic>();
			if (jsonObject.has("data") && !jsonObject.isNull("data")) {
				JSONArray tempJsonArray = jsonObject.getJSONArray("data");
				for (int i = 0; i < tempJsonArray.length(); i++) {
					result.data.add(parseXiaobaoTopic(tempJsonArray.getJSONObject(i)));
				}
			}
		}
		return result;
	}

	/**数据*/
	public static XiaobaoDetail parsexbDetail(JSONObject json) throws JSONException{
		// Always returns a new XiaobaoDetail, even for null input. Absent string keys become empty
		// strings, absent numbers keep their defaults, and imgs stays null unless its key exists.
		XiaobaoDetail result = new XiaobaoDetail();
		if (json == null) {
			LogFactory.createLog().i("json is null !");
		}else{
			if (json.has("id")) {
				result.id = json.getLong("id");
			}
			if (json.has("topicId")) {
				result.topicId = json.getLong("topicId");
			}
			if (json.has("uid")) {
				result.uid = json.getString("uid");
			}else{
				result.uid = "";
			}
			if (json.has("headurl")) {
				result.headurl = json.getString("headurl");
			}else{
				result.headurl = "";
			}
			if (json.has("name")) {
				result.name = json.getString("name");
			}else{
				result.name = "";
			}
			if (json.has("anony")) {
				result.anony = json.getInt("anony");
			}
			if (json.has("topic")) {
				result.topic = json.getString("topic");
			}else{
				result.topic = "";
			}
			if (json.has("share")) {
				result.share = json.getInt("share");
			}
			if (json.has("up")) {
				result.up = json.getInt("up");
			}
			if (json.has("uped")) {
				// Only 1 and 0 map to true and false; any other integer leaves uped unchanged.
				if (1 == json.getInt("uped")) {
					result.uped =true;
				}
				else if (json.getInt("uped") == 0) {
					result.uped = false;
				}
			}
			if (json.has("shareurl")) {
				result.shareurl = json.getString("shareurl");
			}else{
				result.shareurl= "";
			}
			if (json.has("time")) {
				result.time = json.getInt("time");
			}
			if (json.has("totalImgs")) {
				result.totalImgs = json.getInt("totalImgs");
			}
			if (json.has("dtype")) {
				result.dtype = json.getInt("dtype");
			}
			if (json.has("topicurl")) {
				result.topicurl = json.getString("topicurl");
			}else{
				result.topicurl= "";
			}
			if (json.has("watchnum")) {
				result.watchnum = json.getInt("watchnum");
			}
			if (json.has("desc")) {
				result.desc = json.getString("desc");
			}else{
				result.desc = "";
			}
			if (json.has("city")) {
				result.city = json.getString("city");
			} else {
				result.city = "";
			}
			if (json.has("commnum")) {
				result.commnum = json.getInt("commnum");
			}

			// images
			if (json.has("imgs")) {
				// Built like ITopic's images, but each element is parsed fully by parseXiaoBaoImg
				// instead of being reduced to its url.
				result.imgs = new ArrayList<XiaobaoImg>();
				if (!json.isNull("imgs")) {
					JSONArray imagesJson = json.getJSONArray("imgs");
					for (int i = 0; i < imagesJson.length(); i++) {
						result.imgs.add(parseXiaoBaoImg(imagesJson.getJSONObject(i)));
					}
				}
			}
		}
		return result;
	}
}
