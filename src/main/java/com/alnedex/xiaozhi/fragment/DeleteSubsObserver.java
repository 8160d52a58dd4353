package com.alnedex.xiaozhi.fragment;

/**
 * A source unfollowed elsewhere while the first subscription page is stopped: its cell is
 * updated on the main thread.
 */
class DeleteSubsObserver extends AddSubsObserver {

	/**
	 * Same handling with the flag cleared, so the cell shows the source as unfollowed.
	 */
	DeleteSubsObserver(RSSFirstFragment fragment) {
		super(fragment, false);
	}
}
