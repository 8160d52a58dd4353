/*
 * Reads the cached local news list from the fragment's object saver under key "lo" on a background
 * thread, then hands it to the fragment on the UI thread. doInBackground only fills cachedNews and
 * onPostExecute reads it, so the two steps rely on AsyncTask running them in that order.
 */
package com.alnedex.xiaozhi.main.fragment;

import android.os.AsyncTask;

import com.alnedex.se.model.flownew.FlowNewsinfo;

import java.util.ArrayList;

class CacheLoadTask extends AsyncTask<String, String, String> {

	final XzLocalFragment fragment;
	ArrayList<FlowNewsinfo> cachedNews = null;

	CacheLoadTask(XzLocalFragment fragment) {
		this.fragment = fragment;
	}

	@SuppressWarnings("unchecked")
	@Override
	protected String doInBackground(String... params) {
		cachedNews = (ArrayList<FlowNewsinfo>) fragment.objectSaver.readObjectData("lo");
		return "ok";
	}

	@Override
	protected void onPostExecute(String result) {
		onCacheLoaded(result);

	}

	protected void onCacheLoaded(String result) {
		if (fragment.getActivity() == null || fragment.getActivity().isFinishing()) {
			fragment.log4.i("activity is null !!!");
			return;
		}
		// Nothing is appended when the saver returned null.
		if (result.equalsIgnoreCase("ok") && cachedNews != null) {
			fragment.appendNews(cachedNews, true);
		}

	}
}
