/*
 * Posted by DataReadyObserver to the fragment's handler; when run it starts a pull-down load on
 * the fragment's pull list.
 */
package com.alnedex.xiaozhi.search.fragment;

class DataReadyRunnable implements Runnable {
    final DataReadyObserver dataReadyObserver;

    DataReadyRunnable(DataReadyObserver dataReadyObserver) {
        this.dataReadyObserver = dataReadyObserver;
    }

	@Override
	public void run() {
		dataReadyObserver.fragment.pullListView.startPullDownLoading();
	}
}
