/*
 * Runnable that RecommendObserver posts 500 ms after each update; its run body is empty.
 */
package com.alnedex.xiaozhi.main.fragment;

class EmptyRunnable implements Runnable {

	final RecommendObserver observer;

	EmptyRunnable(RecommendObserver observer) {
		this.observer = observer;
	}

	@Override
	public void run() {

	}
}
