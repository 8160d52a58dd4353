/*
 * Fetches, caches and saves a user's interests through the HTTP layer, and keeps the gender, the
 * interest catalog with its hash, and the custom interests in shared preferences. One process-wide
 * instance holds the context and the request object. The catalog is read from the device first and
 * fetched only when nothing parseable is kept. The locally saved custom set is overwritten only
 * after the server accepts a new one or a fresh copy is downloaded. Network calls return before
 * responses arrive, so results reach callers through the callbacks they pass in.
 */
package com.alnedex.se.biz;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.alnedex.core.config.Result;
import com.alnedex.core.log.CommonLog;
import com.alnedex.core.log.LogFactory;
import com.alnedex.core.utils.SPUtils;
import com.alnedex.se.callback.AsyncCallback;
import com.alnedex.se.callback.DownloadCallback;
import com.alnedex.se.http.AgreeMentImplVolley;
import com.alnedex.se.model.Interest;
import com.alnedex.se.model.InterestByGender;
import com.alnedex.se.model.setting.ConfigPiflow;
import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class InterestBiz {

    CommonLog log = LogFactory.createLog();
    
	private AgreeMentImplVolley agreeMentImplVolley;

	private static InterestBiz interestBiz;

	private Context context;

	private InterestBiz(Context context) {
		this.context = context;
		agreeMentImplVolley = new AgreeMentImplVolley(context);
	}

	/**
	 * The context from the first call is kept for the instance's life; contexts passed on later
	 * calls are ignored until release clears the instance.
	 */
	public static synchronized InterestBiz getInstance(Context context) {
		if (interestBiz == null) {
			interestBiz = new InterestBiz(context);
		}
		return interestBiz;
	}

	/**
	 * A JSON parse error becomes onFailure with a fixed message; the callback is also handed to
	 * the request as its third argument.
	 */
	public void getInterest(int cache, final DownloadCallback<InterestByGender> callback) {
		agreeMentImplVolley.getInterestsByUser(cache, new Response.Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject response) {
				try {
					InterestByGender interestGen = InterestByGender.parce(response);
					callback.onSuccess(interestGen);
				} catch (JSONException e) {
					callback.onFailure("json exception");
				}
			}
		}, callback);
	}

	/**
	 * Only clears the shared instance, so the next getInstance or newInstance builds a new one
	 * with a new request object; the old instance still works for anyone holding it.
	 */
	public void release() {
		interestBiz = null;
	}

	/**
	 * Returns whether the set differs from the one saved before; the saved set is replaced once
	 * the server took it.
	 */
	public boolean saveCustomInterest(final Set<String> interests, final DownloadCallback<Result> callback) {
		// Computed before the request and compared with the set kept on the device: with {"a","b"}
		// saved, passing {"b","a"} gives false; passing null gives true only when a set was saved.
		boolean changed = interests == null ? getCustomInterest() != null : !interests.equals(getCustomInterest());
		agreeMentImplVolley.updateInterests(interests, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				Result result = Result.parse(response);
				if (result == null) {
					log.i("result is null !");
                    callback.onFailure(null);
				} else if (result.getCode() == 200) {
					// The local copy changes only on code 200, so after a refused update
					// getCustomInterest still returns the old set.
					saveLocal(KEY_CUSTOM, new JSONArray(interests).toString());
					callback.onSuccess(result);
				} else {
					callback.onFailure("");
				}

			}
		});
		return changed;
	}

	public void updateCustomInterest(final DownloadCallback<HashSet<String>> callback) {
		agreeMentImplVolley.getInterests(new DownloadCallback<List<String>>() {

			@Override
			public void onFailure(String msg) {
				callback.onFailure(null);
			}

			@Override
			public void onSuccess(List<String> ts) {
				// An empty or null list is reported as an empty set.
				if (ts == null || ts.size() <= 0) {
					callback.onSuccess(new HashSet<String>());
				} else {
					// Duplicates collapse: a list of "a", "a", "b" gives a set of two.
					int count = ts.size();
					HashSet<String> temp = new HashSet<String>(count);
					for (int i = 0; i < count; i++) {
						temp.add(ts.get(i));
					}
					callback.onSuccess(temp);
				}
			}

		});

	}

	// ---- Older members (newpiflow's interest screens): the gender, the catalog and the custom
	// interests are kept on the device.

	private static final String KEY_GENDER = "interest_gender";
	private static final String KEY_CATALOG = "interest_catalog";
	private static final String KEY_CATALOG_HASH = "interest_catalog_hash";
	private static final String KEY_CUSTOM = "interest_custom";

	/**
	 * Returns the same shared instance as getInstance.
	 */
	public static InterestBiz newInstance(Context context) {
		return getInstance(context);
	}

	private void saveLocal(String key, Object value) {
		SPUtils.put(context, key, value);
	}

	/** The gender chosen (0 man, 1 woman), -1 before any. */
	public int getGender() {
		// The cast needs the stored value to be an Integer, which is how saveGender writes it.
		return (Integer) SPUtils.get(context, KEY_GENDER, -1);
	}

	public void saveGender(int gender, AsyncCallback callback) {
		saveLocal(KEY_GENDER, gender);
		Bundle bundle = new Bundle();
		bundle.putInt("gender", gender);
		callback.onSuccess(bundle);
	}

	/**
	 * The catalog kept from the last fetch (with the server's catalog hash of that time); before
	 * any, a fetch is started and an empty catalog returned.
	 */
	public InterestByGender getInterestCatalog() {
		String json = (String) SPUtils.get(context, KEY_CATALOG, "");
		// An unparseable saved catalog is logged and then treated like a missing one, so a new
		// fetch starts.
		if (!TextUtils.isEmpty(json)) {
			try {
				InterestByGender catalog = InterestByGender.parce(new JSONObject(json));
				catalog.setHashCode(getHashCode());
				return catalog;
			} catch (JSONException e) {
				log.e("interest catalog: " + e);
			}
		}
		// The saved gender is passed as the first argument of getInterest. The fetched catalog is
		// only stored, so this call still returns the empty catalog, and a later call returns the
		// saved one.
		getInterest(getGender(), new DownloadCallback<InterestByGender>() {
			@Override
			public void onSuccess(InterestByGender catalog) {
				ConfigPiflow config = ConfigBiz.newInstance(context).getConfigPiflow();
				// The stored hash is the config's iHash at the time of the fetch, or 0 when there
				// is no config.
				saveLocal(KEY_CATALOG_HASH, config == null ? 0 : config.iHash);
				saveLocal(KEY_CATALOG, catalog.getOrignalJson());
			}

			@Override
			public void onFailure(String msg) {
				log.e("interest catalog: " + msg);
			}
		});
		// The three lists are empty rather than null, so callers can iterate them without null
		// checks.
		InterestByGender empty = new InterestByGender();
		empty.setUnknownInterests(new ArrayList<Interest>());
		empty.setManInterests(new ArrayList<Interest>());
		empty.setWomenInterests(new ArrayList<Interest>());
		return empty;
	}

	/** The server's catalog hash kept with the catalog, 0 before any. */
	public int getHashCode() {
		return (Integer) SPUtils.get(context, KEY_CATALOG_HASH, 0);
	}

	/** The custom interests saved on the device, null before any. */
	public Set<String> getCustomInterest() {
		String json = (String) SPUtils.get(context, KEY_CUSTOM, "");
		// A missing value and an empty one both read as null. A downloaded empty set is saved as
		// "[]", which is not empty, so it reads back as an empty set rather than null.
		if (TextUtils.isEmpty(json)) {
			return null;
		}
		Set<String> set = new HashSet<String>();
		try {
			JSONArray array = new JSONArray(json);
			for (int i = 0; i < array.length(); i++) {
				set.add(array.getString(i));
			}
		} catch (JSONException e) {
			log.e("custom interest: " + e);
		}
		return set;
	}

	/** The custom interests are fetched from the server and saved on the device. */
	public void updateCustomInterest(final AsyncCallback callback) {
		updateCustomInterest(new DownloadCallback<HashSet<String>>() {
			@Override
			public void onSuccess(HashSet<String> interests) {
				// Replaces the local set whatever it held, without comparing.
				saveLocal(KEY_CUSTOM, new JSONArray(interests).toString());
				callback.onSuccess(new Bundle());
			}

			@Override
			public void onFailure(String msg) {
				// Every failure reaches the caller as code 0 with no message.
				callback.onFailed(0, null);
			}
		});
	}
}
