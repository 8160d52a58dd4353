package com.alnedex.newpiflow.controller;

import android.content.Context;

import com.alnedex.core.utils.SPUtils;
import com.alnedex.se.SearchManager;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * The search history: the words searched, newest first, at most MAX_SIZE; read from what
 * SearchManager.saveHistory kept.
 */
public class SearchHistoryDataPool {

	private static final int MAX_SIZE = 10;

	private static SearchHistoryDataPool instance;

	private final ArrayList<String> history = new ArrayList<String>();

	private SearchHistoryDataPool(Context context) {
		// Nothing saved reads as an empty list.
		String json = (String) SPUtils.get(context, SearchManager.SEARCH_HISTORY_KEY, "");
		try {
			JSONArray array = new JSONArray(json.length() > 0 ? json : "[]");
			// Only the first MAX_SIZE saved words are taken.
			for (int i = 0; i < array.length() && i < MAX_SIZE; i++) {
				history.add(array.getString(i));
			}
		} catch (JSONException e) {
			// Saved text that is no JSON array of strings leaves the history empty, even the words
			// read before the bad entry.
			history.clear();
		}
	}

	public static synchronized SearchHistoryDataPool getInstance(Context context) {
		if (instance == null) {
			instance = new SearchHistoryDataPool(context);
		}
		return instance;
	}

	/** The word goes to the top (once); the oldest beyond MAX_SIZE drops out. */
	public void add(String word) {
		history.remove(word);
		history.add(0, word);
		// With 10 words held, an eleventh new word pushes the oldest out.
		while (history.size() > MAX_SIZE) {
			history.remove(history.size() - 1);
		}
	}

	/**
	 * add and remove change only the list in memory; nothing here writes back to SPUtils.
	 */
	public void remove(String word) {
		history.remove(word);
	}

	public String get(int position) {
		return history.get(position);
	}

	/**
	 * This is the live list itself, so later add and remove calls show in it.
	 */
	public List<String> getAll() {
		return history;
	}

	public int getSize() {
		return history.size();
	}
}
