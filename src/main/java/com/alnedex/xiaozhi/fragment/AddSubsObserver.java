package com.alnedex.xiaozhi.fragment;

import android.os.Bundle;

import com.alnedex.se.model.rss.RssInfo;

import java.util.Observable;
import java.util.Observer;

/**
 * A source followed elsewhere while the first subscription page is stopped: its cell is updated
 * on the main thread (message 101).
 */
class AddSubsObserver implements Observer {
	private final RSSFirstFragment fragment;
	private final boolean subscribed;

	/**
	 * Defaults to the follow case. DeleteSubsObserver passes false.
	 */
	AddSubsObserver(RSSFirstFragment fragment) {
		this(fragment, true);
	}

	AddSubsObserver(RSSFirstFragment fragment, boolean subscribed) {
		this.fragment = fragment;
		this.subscribed = subscribed;
	}

	@Override
	public void update(Observable observable, Object data) {
		// Data that is not a Bundle, or a Bundle without rssinfo, is ignored.
		RssInfo info = data instanceof Bundle ? (RssInfo) ((Bundle) data).getParcelable("rssinfo") : null;
		if (info != null) {
			info.setSubs(subscribed);
			// The cell update is handed to the handler as message 101 rather than done on the
			// notifying thread.
			RSSFirstFragment.getMessageHandler(fragment).obtainMessage(101, info).sendToTarget();
		}
	}
}
