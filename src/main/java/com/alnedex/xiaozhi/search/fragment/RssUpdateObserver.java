/*
 * Keeps the RSS search list in step with subscription changes broadcast on "ACTION_RSS". Command 1
 * updates the isSubs flag of the row with the same id, or inserts the RSS at the top if no row
 * matches. Command 2 only updates an existing row.
 */
package com.alnedex.xiaozhi.search.fragment;

import android.os.Bundle;

import com.alnedex.se.event.EventEye;
import com.alnedex.se.model.rss.RssInfo;

class RssUpdateObserver implements EventEye.IObserver {
	final SearchRssFragment fragment;

	RssUpdateObserver(SearchRssFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onUpdate(EventEye.CustomObservable observable, Bundle data) {
		if (data == null)
			return;

		// A missing "cmd" reads as 0, which matches neither branch.
		int cmd = data.getInt("cmd");
		RssInfo newRss = data.getParcelable("data");

		if (cmd == 1 && newRss != null) {
			int len = fragment.rssList.size();
			for (int i = 0; i < len; i++) {
				// Only the first row with a matching id is updated, because the method returns
				// right after it.
				if (fragment.rssList.get(i).id == newRss.id) {
					fragment.rssList.get(i).isSubs = newRss.isSubs;
					fragment.rssAdapter.notifyDataSetChanged();
					return;
				}
			}
			fragment.rssList.add(0, newRss);
			fragment.rssAdapter.notifyDataSetChanged();
		} else if (cmd == 2 && newRss != null) {
			int len = fragment.rssList.size();
			for (int i = 0; i < len; i++) {
				if (fragment.rssList.get(i).id == newRss.id) {
					fragment.rssList.get(i).isSubs = newRss.isSubs;
					fragment.rssAdapter.notifyDataSetChanged();
					return;
				}
			}
		}
	}
}
