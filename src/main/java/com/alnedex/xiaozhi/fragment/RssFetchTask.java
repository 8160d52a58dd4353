package com.alnedex.xiaozhi.fragment;

import android.view.View;

import com.alnedex.se.SourceManager;
import com.alnedex.se.model.rss.RssInfo;
import com.alnedex.xiaozhi.subscribe.ui.RssChooseView;

import java.util.List;

/**
 * Submit on the first subscription page: the default sources left followed are subscribed (local
 * database and server), then the submit bar goes away.
 */
class RssFetchTask implements Runnable {
	private final RSSFirstFragment fragment;

	RssFetchTask(RSSFirstFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void run() {
		if (fragment.getActivity() == null) {
			return;
		}
		// The manager is obtained with the application context, not the activity.
		SourceManager sourceManager = SourceManager.getInstance(fragment.getActivity().getApplicationContext(), "RSSFirstFragment");
		int count = 0;
		for (RssChooseView chooseView : (List<RssChooseView>) RSSFirstFragment.getChooseViews(fragment)) {
			RssInfo info = chooseView.getRssInfo();
			// Only sources still marked as followed are added. Unchecked defaults are skipped.
			if (info != null && info.isSubs()) {
				sourceManager.addRss(info);
				count++;
			}
		}
		// count is the number of sources added by this submit, 0 when none were left followed.
		RSSFirstFragment.getLog(fragment).i("subscribed " + count + " default sources");
		// Hiding is posted to the UI handler, so it runs on that handler's thread wherever this
		// task runs.
		RSSFirstFragment.getUiHandler(fragment).post(new Runnable() {
			@Override
			public void run() {
				RSSFirstFragment.getBottomLayout(fragment).setVisibility(View.GONE);
			}
		});
	}
}
