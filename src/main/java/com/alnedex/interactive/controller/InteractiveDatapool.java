package com.alnedex.interactive.controller;

import android.content.Context;
import android.content.SharedPreferences;

import com.alnedex.core.log.CommonLog;
import com.alnedex.core.log.LogFactory;
import com.alnedex.interactive.model.KaTvResult;
import com.alnedex.se.tools.URLUtils;
import com.alnedex.xiaozhi.kayika.ui.activitys.KayikaManager;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * The interactive camera's data: where pictures are sent for recognition, and the recognised
 * results kept as history (newest first).
 */
public class InteractiveDatapool {

	private static final String PREFS = "interactive_history";
	private static final String KEY_HISTORY = "history";

	private static InteractiveDatapool instance;

	CommonLog log = LogFactory.createLog();

	private SharedPreferences prefs;

	/**
	 * Built on the application context, so the singleton keeps no activity alive.
	 */
	public static synchronized InteractiveDatapool getInstance(Context context) {
		if (instance == null) {
			instance = new InteractiveDatapool(context.getApplicationContext());
		}
		return instance;
	}

	private InteractiveDatapool(Context context) {
		prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	/** The recognition address on the current host. */
	public String getHost() {
		return URLUtils.getURL(KayikaManager.UPLOAD_PATH);
	}

	/** After a failed upload on wifi: the next try goes to the other of domain and IP. */
	public void changeHost() {
		URLUtils.change();
	}

	/** After a failed upload on a mobile network: the next try goes to the operator's IP, or back. */
	public void changeHost1() {
		URLUtils.change();
	}

	public void saveHistory(KaTvResult result, Context context) {
		try {
			// With no history stored yet, it reads as an empty array.
			JSONArray old = new JSONArray(prefs.getString(KEY_HISTORY, "[]"));
			JSONArray history = new JSONArray();
			// The new result goes first and older entries with the same h5 are dropped. Old [A, B]
			// plus a new B' with B's h5 gives [B', A].
			history.put(result.getJson());
			for (int i = 0; i < old.length(); i++) {
				if (!result.getH5().equals(old.getJSONObject(i).optString("h5"))) {
					history.put(old.getJSONObject(i));
				}
			}
			// commit writes to disk on the calling thread before returning.
			prefs.edit().putString(KEY_HISTORY, history.toString()).commit();
		} catch (JSONException e) {
			// When the stored text cannot be parsed, nothing is written and the old history stays.
			log.e("history not saved: " + e);
		}
	}
}
