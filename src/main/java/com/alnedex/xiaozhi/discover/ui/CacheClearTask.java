package com.alnedex.xiaozhi.discover.ui;

import com.alnedex.se.model.xiaobao.XiaobaoDetail;

import java.util.ArrayList;
import java.util.List;

/**
 * Replaces the saved list of discover's xiaobao page with the head of the current one (at most 20
 * items), so the next visit shows it before the first load.
 */
class CacheClearTask implements Runnable {

	static final String CACHE_KEY = "xiaobao_discover";
	static final int MAX_CACHED = 20;

	final XiaoBaoFragment fragment;

	CacheClearTask(XiaoBaoFragment fragment) {
		this.fragment = fragment;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void run() {
		ArrayList<XiaobaoDetail> head = new ArrayList<XiaobaoDetail>();
		// The copy is made under the fragment's lock. The slower write happens after the lock is
		// released.
		synchronized (fragment) {
			List<XiaobaoDetail> items = XiaoBaoFragment.getItems(fragment);
			// This copies the head, so later list changes are not saved. For example, 35 items
			// save the first 20, and 3 items save all 3.
			head.addAll(items.subList(0, Math.min(MAX_CACHED, items.size())));
		}
		fragment.saveUtils.saveObjectData(head, CACHE_KEY);
	}
}
