/*
 * Runnable that RecyclingPagerAdapter posts after every notifyDataSetChanged; running it does no
 * work.
 */
package com.alnedex.xiaozhi.main.pager;

class NotifyTask implements Runnable {

	@SuppressWarnings("unused")
	final RecyclingPagerAdapter owner;

	NotifyTask(RecyclingPagerAdapter owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		// intentionally does nothing
	}
}
