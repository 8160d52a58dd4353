package com.alnedex.xiaozhi.kayika.ui.activitys;

import android.content.Context;
import android.content.SharedPreferences;

import com.alnedex.core.log.CommonLog;
import com.alnedex.core.log.LogFactory;
import com.alnedex.core.utils.URLUtils;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * Photo recognition: where pictures are sent, and the recognised results kept as history (newest
 * first, one per page).
 */
public class KayikaManager {

	/** The recognition request's key on the news host. */
	public static final String UPLOAD_PATH = "xz_kayika";

	private static final String PREFS = "kayika_history";
	private static final String KEY_HISTORY = "history";

	private static KayikaManager instance;

	CommonLog log = LogFactory.createLog();

	private SharedPreferences prefs;

	/**
	 * There is one instance per process, and it holds the application context rather than the
	 * caller's.
	 */
	public static synchronized KayikaManager getInstance(Context context) {
		if (instance == null) {
			instance = new KayikaManager(context.getApplicationContext());
		}
		return instance;
	}

	private KayikaManager(Context context) {
		prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	public String getUploadUrl() {
		return URLUtils.getURL(UPLOAD_PATH);
	}

	public void saveItem(KayikaItem item, Context context) {
		try {
			// A missing key reads as an empty history.
			JSONArray old = new JSONArray(prefs.getString(KEY_HISTORY, "[]"));
			JSONArray history = new JSONArray();
			// The new item goes first, followed by older entries with a different url, so each
			// page appears once, newest first.
			history.put(item.getJson());
			for (int i = 0; i < old.length(); i++) {
				if (!item.getUrl().equals(old.getJSONObject(i).optString("url"))) {
					history.put(old.getJSONObject(i));
				}
			}
			// commit writes synchronously, before saveItem returns.
			prefs.edit().putString(KEY_HISTORY, history.toString()).commit();
		} catch (JSONException e) {
			// A stored history that cannot be parsed is left unchanged.
			log.e("history not saved: " + e);
		}
	}

	public List<KayikaItem> getHistory() {
		List<KayikaItem> items = new ArrayList<KayikaItem>();
		try {
			JSONArray history = new JSONArray(prefs.getString(KEY_HISTORY, "[]"));
			for (int i = 0; i < history.length(); i++) {
				items.add(KayikaItem.fromJson(history.getJSONObject(i)));
			}
		} catch (JSONException e) {
			// If the history cannot be read, the items read so far are returned, possibly none.
			log.e("history not read: " + e);
		}
		return items;
	}
}
