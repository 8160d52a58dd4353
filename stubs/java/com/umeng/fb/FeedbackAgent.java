/*
 * Stand-in for the Umeng feedback SDK (com.umeng.fb), which no registry serves: keeps the
 * conversation on the device. The user info and the audio and push switches are kept in the app's
 * preferences; nothing is sent outside the app.
 */
package com.umeng.fb;

import android.content.Context;
import android.content.SharedPreferences;

import com.umeng.fb.model.Conversation;
import com.umeng.fb.model.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

public class FeedbackAgent {
	private static final String PREFS = "umeng_fb_agent";

	private final Context context;
	private final SharedPreferences prefs;

	public FeedbackAgent(Context context) {
		this.context = context.getApplicationContext();
		this.prefs = this.context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	public Conversation getDefaultConversation() {
		String id;
		synchronized (FeedbackAgent.class) {
			id = prefs.getString("default_conversation", null);
			if (id == null) {
				id = UUID.randomUUID().toString();
				prefs.edit().putString("default_conversation", id).commit();
			}
		}
		return Conversation.get(context, id);
	}

	public void sync() {
		getDefaultConversation().sync(null);
	}

	public void openAudioFeedback() {
		prefs.edit().putBoolean("audio_feedback", true).apply();
	}

	public void openFeedbackPush() {
		prefs.edit().putBoolean("feedback_push", true).apply();
	}

	/** The stored user info, or null when none was ever set. */
	public UserInfo getUserInfo() {
		String stored = prefs.getString("user_info", null);
		if (stored == null) {
			return null;
		}
		UserInfo info = new UserInfo();
		Map<String, String> contact = new HashMap<String, String>();
		try {
			JSONObject json = new JSONObject(stored);
			Iterator<String> keys = json.keys();
			while (keys.hasNext()) {
				String key = keys.next();
				contact.put(key, json.getString(key));
			}
		} catch (JSONException e) {
			return null;
		}
		info.setContact(contact);
		return info;
	}

	public void setUserInfo(UserInfo info) {
		JSONObject json = new JSONObject(info.getContact() == null ? new HashMap<String, String>() : info.getContact());
		prefs.edit().putString("user_info", json.toString()).putBoolean("user_info_updated", false).apply();
	}

	/** Marks the stored user info as up to date; true when there is user info. */
	public boolean updateUserInfo() {
		if (!prefs.contains("user_info")) {
			return false;
		}
		prefs.edit().putBoolean("user_info_updated", true).apply();
		return true;
	}
}
