/*
 * Converts interest data between JSON arrays, UserInterest lists and shared-preference storage.
 * Server replies pass through the parse methods, which cache the raw array, and the getSave
 * methods parse that cache again with caching turned off. The user's chosen list is stored
 * together with a timestamp. parseAllInterests filters the full catalog against that saved list,
 * so the user list has to be stored first for the unchosen entries to come out right. Scores move
 * between fractions and percent text through floatToPercent and pctToInt.
 */
package com.alnedex.se.interest;

import android.content.Context;
import android.text.TextUtils;

import com.alnedex.base.sharedpre.SharedPreferenceStorage;
import com.alnedex.core.log.LogFactory;
import com.alnedex.core.utils.AppUtils;
import com.alnedex.core.utils.StringUtils;
import com.alnedex.se.PiAccountManager;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InterestTools {

	private static final String KEY_USER_INTERESTS = "user_interests";
	private static final String NAME = "name";
	private static final String ID = "id";
	private static final String SCORE = "score";

	private static final String ON = "on";
	private static final String IMG = "img";
	private static final String COLOR = "color";

	public static final String KEY_USER_INTERESTS_TIME = "user_interests_time";
	/**
	 * Seven days in milliseconds: 1000*60*60*24*7 = 604,800,000.
	 */
	public static final long CACHE_TIME = ((long) 1000 * 60 * 60 * 24 * 7);

	private static final String KEY_ALL_INTERESTS = "all_interests";

	private static final int SPECIAL_VERSION = 110;
	private static final String KEY_SPECIAL_VERSION_CLEANED = "special_version_clean";

	/**
	 * Runs at most once, and only when the app's version number equals SPECIAL_VERSION. It clears
	 * the saved user interests, resets their timestamp to 0 and clears the account cache. The flag
	 * is written last, so if an earlier step throws, the clean runs again on the next call.
	 */
	public static void specialClean(Context context) {
		if (AppUtils.getAppVersinNumber(context) == SPECIAL_VERSION
				&& !SharedPreferenceStorage.getBooleanCommonPreference(context,
						KEY_SPECIAL_VERSION_CLEANED)) {
			SharedPreferenceStorage.saveStringCommonPreference(context,
					KEY_USER_INTERESTS, null);
			SharedPreferenceStorage.saveLongCommonPreference(context,
					KEY_USER_INTERESTS_TIME, 0);
			PiAccountManager.getInstance(context, InterestTools.class.getName()).clearCache(context);
			SharedPreferenceStorage.saveBooleanCommonPreference(context,
					KEY_SPECIAL_VERSION_CLEANED, true);
		}
	}

	/**
	 * Same as the four-argument form with cache true, meaning the input is treated as a fresh
	 * server reply.
	 */
	public static void parseUserInterests(Context context, JSONArray data,
			List<UserInterest> mList) {
		parseUserInterests(context, data, mList, true);
	}

	/**
	 * Appends to mList rather than replacing it; with cache true (the server's reply), the raw array
	 * and the current time are stored first, even if parsing then fails, and the list is sorted by
	 * score. A saved list (cache false) keeps the order the user saved.
	 */
	public static void parseUserInterests(Context context, JSONArray data,
			List<UserInterest> mList, boolean cache) {
		// A null or empty array leaves mList untouched and stores nothing. getSaveUserInterests
		// relies on this when the saved text fails to parse and its array stays null.
		if (data != null && data.length() > 0) {

			if (cache) {
				// 存储用户兴趣
				SharedPreferenceStorage.saveStringCommonPreference(context,
						KEY_USER_INTERESTS, data.toString());
				SharedPreferenceStorage.saveLongCommonPreference(context,
						KEY_USER_INTERESTS_TIME, System.currentTimeMillis());
			}

			int length = data.length();
			try {
				for (int i = 0; i < length; i++) {
					JSONObject obj = data.getJSONObject(i);
					if (obj != null) {
						UserInterest interest = new UserInterest();
						interest.name = obj.getString(NAME);
						interest.id = obj.getInt(ID);
						// The score is stored as percent text, for example "0.35" becomes "35%". A
						// missing name, id or score key throws JSONException, which ends the loop:
						// entries already added stay, the rest are skipped, and the sort is
						// skipped too.
						interest.score = floatToPercent(obj.getString(SCORE));
						if (!StringUtils.isEmpty(interest.name)) {
							mList.add(interest);
						}
					}
				}
				// Sorts the whole of mList, including any entries it held before this call, from
				// highest to lowest score, with empty scores last.
				if (cache && mList.size() > 0) {
					Collections.sort(mList);
				}
			} catch (JSONException e) {
				LogFactory.createLog().e("JSONException e: " + e.toString());
			}
		}
	}

	/**
	 * Serialises name, id and score for each entry that has a name; a missing score is written as
	 * an empty string. The array and the current time are stored only when at least one entry was
	 * written. A JSONException stops the loop, but entries already written are still saved.
	 */
	public static void saveUserInterests(Context context,
			List<UserInterest> mList) {
		if (mList == null || mList.size() < 1) {
			return;
		}

		JSONArray array = new JSONArray();

		try {

			for (UserInterest interest : mList) {
				if (interest != null) {
					JSONObject obj = new JSONObject();
					if (!TextUtils.isEmpty(interest.name)) {
						obj.put(NAME, interest.name);
						obj.put(ID, interest.id);
						if (TextUtils.isEmpty(interest.score)) {
							obj.put(SCORE, "");
						} else {
							obj.put(SCORE, interest.score);
						}
						array.put(obj);
					}
				}
			}
		} catch (JSONException e) {
			LogFactory.createLog().e("JSONException e: " + e.toString());
		}

		if (array.length() >= 1) {

			// 存储用户兴趣
			SharedPreferenceStorage.saveStringCommonPreference(context,
					KEY_USER_INTERESTS, array.toString());
			SharedPreferenceStorage.saveLongCommonPreference(context,
					KEY_USER_INTERESTS_TIME, System.currentTimeMillis());
		}

	}

	/**
	 * Reads the stored user list back. Passing cache false means it neither stores the list again
	 * nor changes its saved order. Saved text that cannot be parsed leaves mList unchanged.
	 */
	public static void getSaveUserInterests(Context context,
			List<UserInterest> mList) {
		String save = SharedPreferenceStorage.getStringCommonPreference(
				context, KEY_USER_INTERESTS);
		if (!TextUtils.isEmpty(save)) {
			JSONArray array = null;
			try {
				array = new JSONArray(save);
			} catch (JSONException e) {
				LogFactory.createLog().e("JSONException e: " + e.toString());
			}
			parseUserInterests(context, array, mList, false);
		}
	}

	public static void parseAllInterests(Context context, JSONArray data,
			List<UserInterest> mList) {
		parseAllInterests(context, data, mList, true);
	}

	/**
	 * With cache true, the raw catalog is stored before parsing. The catalog is then reduced to
	 * the interests the user has not chosen, and every kept entry gets an empty score.
	 */
	public static void parseAllInterests(Context context, JSONArray data,
			List<UserInterest> mList, boolean cache) {
		if (data != null && data.length() > 0) {
			if (cache) {
				// 存储全部兴趣
				SharedPreferenceStorage.saveStringCommonPreference(context,
						KEY_ALL_INTERESTS, data.toString());
			}

			int length = data.length();
			List<UserInterest> savelist = new ArrayList<UserInterest>();
			// Entries are matched to the user's saved list by id only; a saved entry with the same
			// name but a different id does not exclude a catalog entry.
			getSaveUserInterests(context, savelist);
			boolean on = false;
			try {
				for (int i = 0; i < length; i++) {
					JSONObject obj = data.getJSONObject(i);
					if (obj != null) {
						if (!StringUtils.isEmpty(obj.getString(NAME))) {
							UserInterest interest = new UserInterest();
							interest.name = obj.getString(NAME);
							interest.on = obj.getInt(ON);
							interest.img = obj.getString(IMG);
							interest.color = obj.getString(COLOR);
							interest.id = obj.getInt(ID);
							interest.score = "";
							
							// Reset for each catalog entry, so a match found for an earlier entry
							// does not carry over to the next.
							on = false;

							for (UserInterest mUserInterest : savelist) {
								if (mUserInterest != null
										&& mUserInterest.id == interest.id) {
									on = true;
								}
							}
							if (!on) {
								mList.add(interest);
							}
						}
					}
				}
			} catch (JSONException e) {
				// Returns early, and entries already added to mList are kept.
				LogFactory.createLog().e("JSONException e: " + e.toString());
				return;
			}
		}
	}

	/**
	 * Rebuilds the unchosen-interest list from the cached catalog without storing it again. Saved
	 * text that cannot be parsed leaves mList unchanged.
	 */
	public static void getSaveAllInterests(Context context,
			List<UserInterest> mList) {
		String save = SharedPreferenceStorage.getStringCommonPreference(
				context, KEY_ALL_INTERESTS);
		if (!TextUtils.isEmpty(save)) {
			JSONArray array = null;
			try {
				array = new JSONArray(save);
			} catch (JSONException e) {
				LogFactory.createLog().e("JSONException e: " + e.toString());
			}
			parseAllInterests(context, array, mList, false);
		}
	}

	/**
	 * Builds the request body from name and id only, skipping entries without a name. For example,
	 * one interest gives [{"name":"x","id":3}].
	 */
	public static String getUpdateInterestsStr(List<UserInterest> mlist) {
		JSONArray array = new JSONArray();
		try {
			for (UserInterest interest : mlist) {
				if (interest != null) {
					JSONObject obj = new JSONObject();
					if (!TextUtils.isEmpty(interest.name)) {
						obj.put(NAME, interest.name);
						obj.put(ID, interest.id);
						array.put(obj);
					}
				}
			}

		} catch (JSONException e) {
			LogFactory.createLog().e("JSONException e: " + e.toString());
		}

		return array.toString();
	}

	/**
	 * Keeps the text before the first "%" and then before the first ".", so "35%" gives 35 and
	 * "12.5%" gives 12. Empty or unparsable text yields 0.
	 */
	public static int pctToInt(String precent) {
		int pct = 0;
		if (!StringUtils.isEmpty(precent)) {
			try {
				String str = precent.split("\\%")[0].split("\\.")[0];

				pct = Integer.valueOf(str);
			} catch (Exception e) {
				LogFactory.createLog().e("Exception e: " + e.toString());
			}

		}
		return pct;
	}
	
	/**
	 * Text that already contains "%" is returned unchanged, and empty input becomes "". Anything
	 * else is parsed as a float and formatted in the default locale's percent style, rounded to a
	 * whole number. Only two integer digits are kept, so "0.35" gives 35% and "1.5" gives 50%.
	 * Non-numeric text gives "".
	 */
	public static String floatToPercent(String alpha){
		// 判断alpha是否为空
		 if (StringUtils.isEmpty(alpha)) {
				alpha = "";
		 } else {
			 // 判断alpha是否是百分百
			 if (!alpha.contains("%")) {
				try {
						NumberFormat nt = NumberFormat.getPercentInstance();
						// 最多两位整数，不保留小数
						nt.setMaximumIntegerDigits(2);
						nt.setMaximumFractionDigits(0);
						alpha = nt.format(Float.valueOf(alpha)).toString();
				} catch (NumberFormatException e) {
							alpha = "";
							e.printStackTrace();
				}
			}
		}
		return alpha;
	}

}
