package com.alnedex.xiaozhi.kayika.ui.activitys;

import org.json.JSONObject;

/**
 * A recognition reply: code 1 when nothing was recognised; otherwise the page to open (url), its
 * title, its picture (name) and id, the subscription source or activity when the picture was one.
 */
public class KayikaItem {

	private int code;
	private String id;
	private String url;
	private String title;
	private String name;
	/** The reply it was read from, as kept in the history. */
	private JSONObject json;

	public static KayikaItem fromJson(JSONObject json) {
		KayikaItem item = new KayikaItem();
		// optInt and optString never throw, so missing fields read as 0 or an empty string instead
		// of failing.
		item.code = json.optInt("code");
		item.id = json.optString("id");
		item.url = json.optString("url");
		item.title = json.optString("title");
		item.name = json.optString("name");
		// The whole reply is kept so that the history can rebuild items with fromJson.
		item.json = json;
		return item;
	}

	public int getCode() {
		return code;
	}

	public String getId() {
		return id;
	}

	public String getUrl() {
		return url;
	}

	public String getTitle() {
		return title;
	}

	public String getName() {
		return name;
	}

	JSONObject getJson() {
		return json;
	}
}
