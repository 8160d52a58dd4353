package com.alnedex.xiaozhi.user.biz.ui;

import com.alnedex.se.callback.DownloadCallback;
import com.alnedex.se.model.Interest;
import com.alnedex.se.model.InterestByGender;

import java.util.HashSet;
import java.util.List;

/**
 * Takes the user's interest list ("types"): the interests marked on become the selected names, then
 * the grid is drawn; a failed or empty answer shows the retry state.
 */
class InterestLoadCallback extends DownloadCallback<InterestByGender> {
	final UserInterestActivity activity;

	InterestLoadCallback(UserInterestActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(InterestByGender byGender) {
		// An answer that arrives after the screen is finishing is ignored.
		if (activity.isFinishing()) {
			return;
		}
		// Only getUnknownInterests is used. A null answer is treated like an empty list and shows
		// the retry state.
		List<Interest> interests = byGender == null ? null : byGender.getUnknownInterests();
		if (interests == null || interests.isEmpty()) {
			UserInterestActivity.onLoadFailed(activity);
			return;
		}
		// Selection is kept by name, so two interests with the same name count as one.
		HashSet<String> selectedNames = new HashSet<String>();
		for (Interest interest : interests) {
			if (interest.getSelected() == 1) {
				selectedNames.add(interest.getName());
			}
		}
		// The list and the selection are set before the refresh, which draws from both.
		UserInterestActivity.setInterests(activity, interests);
		UserInterestActivity.setSelectedNames(activity, selectedNames);
		UserInterestActivity.refreshInterests(activity);
	}

	@Override
	public void onFailure(String info) {
		UserInterestActivity.getLog(activity).i("load interests fail: " + info);
		// The failure is logged even when the screen is finishing, but the retry state is shown
		// only on a live screen.
		if (!activity.isFinishing()) {
			UserInterestActivity.onLoadFailed(activity);
		}
	}
}
