package com.alnedex.xiaozhi.main.fragment;

/**
 * A refresh the page starts itself (resume, back to top): shows the list's refresh header and
 * loads the items newer than the first one.
 */
class RefreshDelayRunnable implements Runnable {

	final XzTabloidFragment fragment;

	RefreshDelayRunnable(XzTabloidFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		// By the time this runs the page may be gone, and then nothing is done.
		if (fragment.getActivity() == null || fragment.getActivity().isFinishing()) {
			return;
		}
		// The header shows first, so a refresh the finger didn't start is still visible.
		XzTabloidFragment.getListView(fragment).setRefresh();
		XzTabloidFragment.startLoad(fragment, 1);
	}
}
