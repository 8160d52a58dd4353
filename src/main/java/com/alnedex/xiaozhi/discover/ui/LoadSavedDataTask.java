package com.alnedex.xiaozhi.discover.ui;

import android.os.AsyncTask;

import com.alnedex.se.model.xiaobao.XiaobaoDetail;

import java.util.ArrayList;

/**
 * Reads the list CacheClearTask saved off the main thread and puts it ahead of the (still empty)
 * list once back on it.
 */
class LoadSavedDataTask extends AsyncTask<String, Void, ArrayList<XiaobaoDetail>> {

	final XiaoBaoFragment fragment;

	LoadSavedDataTask(XiaoBaoFragment fragment) {
		this.fragment = fragment;
	}

	@SuppressWarnings("unchecked")
	@Override
	protected ArrayList<XiaobaoDetail> doInBackground(String... params) {
		Object cached = fragment.saveUtils.readObjectData(CacheClearTask.CACHE_KEY);
		// Anything other than an ArrayList, including no saved data, yields null, and then nothing
		// is added.
		return cached instanceof ArrayList ? (ArrayList<XiaobaoDetail>) cached : null;
	}

	@Override
	protected void onPostExecute(ArrayList<XiaobaoDetail> cached) {
		if (fragment.getActivity() == null || fragment.getActivity().isFinishing()) {
			return;
		}
		// Saved items fill only an empty list. A load that finished first is neither duplicated
		// nor replaced.
		if (cached != null && XiaoBaoFragment.getItems(fragment).isEmpty()) {
			XiaoBaoFragment.addItemsFor(fragment, cached);
		}
	}
}
