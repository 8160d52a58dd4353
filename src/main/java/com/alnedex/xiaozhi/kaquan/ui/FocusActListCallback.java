package com.alnedex.xiaozhi.kaquan.ui;

import android.view.View;

import com.alnedex.core.log.CommonLog;
import com.alnedex.core.log.LogFactory;
import com.alnedex.se.callback.DownloadCallback;
import com.alnedex.se.model.ka.FocusActsInfo;

/**
 * Shows the followed sources with their activities.
 */
class FocusActListCallback extends DownloadCallback<FocusActsInfo> {

	CommonLog log = LogFactory.createLog();

	final UserKaActivity activity;

	FocusActListCallback(UserKaActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(FocusActsInfo info) {
		activity.focusListView.stopRefresh();
		// The list is cleared before the reply is checked, so a null or empty reply shows the
		// empty view.
		activity.focusList.clear();
		if (info != null && info.data != null) {
			activity.focusList.addAll(info.data);
		}
		activity.focusAdapter.notifyDataSetChanged();
		activity.focusEmptyView.setVisibility(activity.focusList.isEmpty() ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onFailure(String info) {
		log.e("followed activities not loaded: " + info);
		activity.focusListView.stopRefresh();
		// On failure the previous items stay; the empty view shows only if there were none.
		activity.focusEmptyView.setVisibility(activity.focusList.isEmpty() ? View.VISIBLE : View.GONE);
	}
}
