/*
 * Stand-in for the Umeng feedback SDK (com.umeng.fb), which no registry serves: keeps the
 * conversation on the device. Replies the app adds are kept in the app's preferences; a sync marks
 * the unsent ones as sent and answers its listener with them on the main thread. No developer
 * answers here, so a sync brings no developer replies.
 */
package com.umeng.fb.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.umeng.fb.SyncListener;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Conversation {
	private static final String PREFS = "umeng_fb_conversations";
	private static final Map<String, Conversation> conversations = new HashMap<String, Conversation>();

	private final SharedPreferences prefs;
	private final String id;
	private final List<Reply> replies = new ArrayList<Reply>();
	private final Handler handler = new Handler(Looper.getMainLooper());

	private Conversation(Context context, String id) {
		this.prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		this.id = id;
		try {
			JSONArray array = new JSONArray(prefs.getString(id, "[]"));
			for (int i = 0; i < array.length(); i++) {
				replies.add(Reply.fromJson(array.getJSONObject(i)));
			}
		} catch (JSONException e) {
			replies.clear();
		}
	}

	/** The one conversation with this id, loaded from the preferences on first use. */
	public static synchronized Conversation get(Context context, String id) {
		Conversation conversation = conversations.get(id);
		if (conversation == null) {
			conversation = new Conversation(context, id);
			conversations.put(id, conversation);
		}
		return conversation;
	}

	public String getId() {
		return id;
	}

	public List<Reply> getReplyList() {
		return replies;
	}

	public void addUserReply(String content) {
		replies.add(new Reply(content, Reply.TYPE_USER_REPLY, Reply.STATUS_NOT_SENT, System.currentTimeMillis()));
		save();
	}

	public void sync(final SyncListener listener) {
		final List<Reply> sending = new ArrayList<Reply>();
		for (Reply reply : replies) {
			if (Reply.TYPE_USER_REPLY.equals(reply.type) && !Reply.STATUS_SENT.equals(reply.status)) {
				reply.status = Reply.STATUS_SENDING;
				sending.add(reply);
			}
		}
		handler.post(new Runnable() {
			@Override
			public void run() {
				for (Reply reply : sending) {
					reply.status = Reply.STATUS_SENT;
				}
				save();
				if (listener != null) {
					listener.onSendUserReply(sending);
					listener.onReceiveDevReply(new ArrayList<Reply>());
				}
			}
		});
	}

	private void save() {
		JSONArray array = new JSONArray();
		try {
			for (Reply reply : replies) {
				array.put(reply.toJson());
			}
		} catch (JSONException e) {
			return;
		}
		prefs.edit().putString(id, array.toString()).apply();
	}
}
