package com.alnedex.interactive.model;

import org.json.JSONObject;

/**
 * A recognition result: the page to open (h5), its title and picture, and num, the id of a
 * subscription source or activity when the picture was one.
 */
public class KaTvResult {

	private String h5;
	private String title;
	private String imgurl;
	private String num;
	/** The reply it was read from, as kept in the history. */
	private JSONObject json;

	public static KaTvResult parse(JSONObject json) {
		KaTvResult result = new KaTvResult();
		// optString gives "" for a missing key, so the getters of a parsed result never return
		// null. saveHistory compares h5 to drop duplicates.
		result.h5 = json.optString("h5");
		result.title = json.optString("title");
		result.imgurl = json.optString("imgurl");
		result.num = json.optString("num");
		result.json = json;
		return result;
	}

	public String getH5() {
		return h5;
	}

	public String getTitle() {
		return title;
	}

	public String getImgurl() {
		return imgurl;
	}

	public String getNum() {
		return num;
	}

	public JSONObject getJson() {
		return json;
	}
}
