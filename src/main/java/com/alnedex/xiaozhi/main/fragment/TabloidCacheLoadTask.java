package com.alnedex.xiaozhi.main.fragment;

import android.os.AsyncTask;

import com.alnedex.se.model.xiaobao.XiaobaoDetail;

import java.util.ArrayList;

/**
 * Reads the xiaobao list that ClearCacheRunnable saved (channel 0 only) off the main thread and
 * puts it ahead of the list once back on it.
 */
class TabloidCacheLoadTask extends AsyncTask<Void, Void, ArrayList<XiaobaoDetail>> {

	/** 保存小报列表的缓存名 */
	static final String CACHE_KEY = "xiaobao";

	final XzTabloidFragment fragment;

	TabloidCacheLoadTask(XzTabloidFragment fragment) {
		this.fragment = fragment;
	}

	@SuppressWarnings("unchecked")
	@Override
	protected ArrayList<XiaobaoDetail> doInBackground(Void... params) {
		// Only channel 0 has a cache. Other channels read nothing and show nothing ahead of their
		// load.
		if (XzTabloidFragment.getChannelId(fragment) != 0L) {
			return null;
		}
		Object cached = fragment.saveUtils.readObjectData(CACHE_KEY);
		// A null or non-list value yields null. The cast does not check the element types.
		return cached instanceof ArrayList ? (ArrayList<XiaobaoDetail>) cached : null;
	}

	@Override
	protected void onPostExecute(ArrayList<XiaobaoDetail> cached) {
		if (fragment.getActivity() == null || fragment.getActivity().isFinishing()) {
			return;
		}
		// Used only while the list is still empty, so it isn't put above items a load already
		// brought.
		if (cached != null && XzTabloidFragment.getDetails(fragment).isEmpty()) {
			XzTabloidFragment.prependCached(fragment, cached);
		}
	}
}
