package com.alnedex.xiaozhi.main.fragment;

import com.alnedex.se.model.xiaobao.XiaobaoDetail;

import java.util.ArrayList;

/**
 * Replaces the saved xiaobao list with the head of the current one (at most 20 items), so the
 * next start shows it before the first load.
 */
class ClearCacheRunnable implements Runnable {

	static final int MAX_CACHED = 20;

	final XzTabloidFragment fragment;

	ClearCacheRunnable(XzTabloidFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		ArrayList<XiaobaoDetail> details = XzTabloidFragment.getDetails(fragment);
		ArrayList<XiaobaoDetail> head = new ArrayList<XiaobaoDetail>();
		// Copied under the fragment's lock, so saving works on a snapshot. An empty list saves an
		// empty cache.
		synchronized (fragment) {
			// E.g. 35 items keep the first 20, and 8 items keep all 8.
			head.addAll(details.subList(0, Math.min(MAX_CACHED, details.size())));
		}
		for (XiaobaoDetail detail : head) {
			// Handlers belong to the screens that set them and are not saved.
			detail.handler = null;
		}
		fragment.saveUtils.saveObjectData(head, TabloidCacheLoadTask.CACHE_KEY);
	}
}
