package com.alnedex.xiaozhi.main.fragment;

import java.util.Observable;
import java.util.Observer;

/**
 * 发现页被通知时(再次点到发现页)回到精选的顶部
 */
class DiscoveryObserver implements Observer {

	final DiscoveryFragment fragment;

	DiscoveryObserver(DiscoveryFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void update(Observable observable, Object data) {
		// The selections page may not exist yet, and then there is nothing to scroll.
		if (DiscoveryFragment.getSelectionsFragmentOf(fragment) != null) {
			DiscoveryFragment.getSelectionsFragmentOf(fragment).scrollToTop();
		}
	}
}
