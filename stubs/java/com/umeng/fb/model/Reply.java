/*
 * Stand-in for the Umeng feedback SDK (com.umeng.fb), which no registry serves: keeps the
 * conversation on the device. One message of a conversation.
 */
package com.umeng.fb.model;

import org.json.JSONException;
import org.json.JSONObject;

public class Reply {
	public static final String TYPE_USER_REPLY = "user_reply";
	public static final String TYPE_DEV_REPLY = "dev_reply";
	public static final String STATUS_NOT_SENT = "not_sent";
	public static final String STATUS_SENDING = "sending";
	public static final String STATUS_SENT = "sent";

	public String content;
	public String type;
	public String status;
	public long created_at;

	Reply(String content, String type, String status, long createdAt) {
		this.content = content;
		this.type = type;
		this.status = status;
		this.created_at = createdAt;
	}

	JSONObject toJson() throws JSONException {
		JSONObject json = new JSONObject();
		json.put("content", content);
		json.put("type", type);
		json.put("status", status);
		json.put("created_at", created_at);
		return json;
	}

	static Reply fromJson(JSONObject json) {
		return new Reply(json.optString("content"), json.optString("type"),
				json.optString("status"), json.optLong("created_at"));
	}
}
